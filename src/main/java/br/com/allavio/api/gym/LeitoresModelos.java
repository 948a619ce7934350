package br.com.allavio.api.gym;

/**
 * Each constant pairs a numeric identificador with the description returned by toString;
 * findByIdentificador matches on the number.
 */
public enum LeitoresModelos
{
    NITGEN_HAMSTERX (1, "Nitgen Hamster X")
    , SUPREMA_BIOMINI_SFR410 (2, "Suprema BioMini SFR410")
    , VIRDI (3, "VIRDI")
    , DIGITAL_PERSONA_U_ARE_U_4000_B (4, "Digital Persona U are U 4000B")
    , FUTRONIC (5, "Futronic")
    ;
    
    private int identificador;
    private String descricao;
    
    LeitoresModelos(int id, String desc)
    {
        identificador = id;
        descricao = desc;
    }
    
    /**
     * Package-private, so code outside this package can only reach the number through
     * findByIdentificador.
     */
    int getIdentificador() {return identificador;}
    
    public String toString() {return descricao;}
    
    /**
     * Returns a LeitoresModelos based on the Integer parameter passed
     * @param id identificador to look up
     * @return a LeitoresModelos object, if the parameter matches one of the 
     *         identificador attributes. null if didn't find one.
     */
    public static LeitoresModelos findByIdentificador(Integer id)
    {
        if(id != null)
        {            
            for(LeitoresModelos object : LeitoresModelos.values())
            {
                // Integer.equals boxes the int, so this compares by value; a null id never reaches
                // here and yields null.
                if(id.equals(object.getIdentificador()))
                {
                    return object;
                }
            }
        }        
        return null;
    }    
}
