package br.com.allavio.api.gym;

/**
 * The ids have a gap (1 and 3); findByIdentificador(2) returns null.
 */
public enum TextoVisorCatraca
{
        ACESSO_LIBERADO (1, "Mensagem de acesso liberado")
      , DIAS_RESTANTES (3, "Quantidade de tempo restante na academia")
      ;
    
    private int identificador;
    private String descricao;
    
    TextoVisorCatraca(int id, String desc)
    {
        identificador = id;
        descricao = desc;
    }
    
    public int getIdentificador() {return identificador;}
    
    public String toString() {return descricao;}
    
    /**
     * Returns a TextoVisorCatraca based on the Integer parameter passed
     * @param id identificador to look up
     * @return a TextoVisorCatraca object, if the parameter matches one of the 
     *         identificador attributes. null if didn't find one.
     */
    public static TextoVisorCatraca findByIdentificador(Integer id)
    {
        // Returns null both for a null id and for any id with no matching constant.
        if(id != null)
        {            
            for(TextoVisorCatraca object : TextoVisorCatraca.values())
            {
                if(id.equals(object.getIdentificador()))
                {
                    return object;
                }
            }
        }        
        return null;
    }
}
