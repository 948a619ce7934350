/*
 * Names the kinds of data exchanged during synchronization, each with a numeric id and a display
 * text that toString returns. findByIdentificador turns an id back into a constant.
 */
package br.com.allavio.api.gym;

public enum SyncResource {
    CLIENTE(1, "Cliente"),
    /**
     * Shares id 1 with CLIENTE. Lookup returns the first match in declaration order, so
     * findByIdentificador(1) yields CLIENTE and never this constant.
     */
    CLIENTE_PERIODO(1, "Cliente período de uso"),
    SIT_FINANCEIRA(2, "Situação Financeira"),
    USER(3, "Usuário"),
    ENTRADA_SAIDA(4, "Entradas e Saídas"),
    CONFIGURACAO(5, "Configuração"),
    ENTRADA(6, "Entrada"),
    COUNT_CLIENTES(7, "Contagem de clientes"),
    COUNT_CONFIG(8, "Contagem de configurações"),
    TREINAMENTO(9, "Treinamentos de musculação"),
    CONTA_PARCELA(10, "Conta parcela"),
    REGISTRO_LIBERACAO(11, "Registro de liberação"),
    DIGITAL(12, "Digitais"),
    PLANOS(13, "Planos"),
    BLOQUEIO_ACESSO(14, "Acessos bloqueados"),
    ENTRADA_SAIDA_FUNCIONARIO(15, "Entradas e Saídas de Funcionário"),
    AMBIENTE(16, "Ambientes");
    
    private int identificador;
    private String descricao;

    SyncResource(int id, String desc){
        this.identificador = id;
        this.descricao = desc;
    }
    
    @Override
    public String toString() {
        return descricao;
    }

    public int getIdentificador() {
        return identificador;
    }

    /**
     * Null or unknown ids, such as 17, give null.
     */
    public static SyncResource findByIdentificador(Integer id){
        if(id != null){
            for(SyncResource object: values()){
                if(id.equals(object.getIdentificador())){
                    return object;
                }
            }
        }
        return null;
    }

}
