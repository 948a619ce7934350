/*
 * Lists turnstile models, each pairing a numeric id with a display text that toString returns.
 * findByIdentificador maps a stored id back to its constant.
 */
package br.com.allavio.api.gym;

public enum CatracasModelos {

    TOP_DATA_TOP(1, "Top Data"),
    RWTECH_GYM_STYLE(2, "RWTech GymStyle"),
    HENRY_8(3, "Henry 8"),
    LOGON_PHANTOM(4, "Logon - Modelo 1"),
    FOCA_BONNAVITA(5, "Foca"),
    LIONTECH_SEM_TECLADO(6, "Liontech - Sem teclado"),
    LIONTECH_COM_TECLADO(7, "Liontech - Com teclado"),
    TELLEPONTO_FEIXO_MAGNETICO(8, "Feixo magnético"),
    LOGON_KHROMUS(9, "Logon - Modelo 2"),
    LOGON_SERIAL_LOGICA_INVERTIDA(10, "Logon - Serial com lógica invertida"),
    TOP_DATA_TOP_BIOMETRICA(11, "Top Data Biométrica"),
    KHROMUS_FOLETO(12, "Foleto (Khromus)"),
    PACTO_TRIX(13, "Trix (Pacto Zyllion)");

    private int identificador;
    private String descricao;

    CatracasModelos(int id, String desc) {
        this.identificador = id;
        this.descricao = desc;
    }

    public int getIdentificador() {
        return identificador;
    }

    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id equals the
     * argument. Ids run from 1 to 13 without gaps, so null, 0 or 14 all yield null.
     */
    public static CatracasModelos findByIdentificador(Integer id) {
        if (id != null) {
            for (CatracasModelos object : values()) {
                if (id.equals(object.getIdentificador())) {
                    return object;
                }
            }
        }
        return null;
    }

}
