package br.com.allavio.api.gym;

/**
 * CLIENTE and CLIENTE_PERIODO both use identificador 1, so lookup by 1 always returns CLIENTE, the
 * first one declared.
 */
public enum SyncResource
{
        CLIENTE                   (1, "Cliente")
    ,   CLIENTE_PERIODO           (1, "Cliente período de uso")
    ,   SIT_FINANCEIRA            (2, "Situação Financeira")
    ,   USER                      (3, "Usuário")
    ,   ENTRADA_SAIDA             (4, "Entradas e Saídas")
    ,   CONFIGURACAO              (5, "Configuração")
    ,   ENTRADA                   (6, "Entrada")
    ,   COUNT_CLIENTES            (7, "Contagem de clientes")
    ,   COUNT_CONFIG              (8, "Contagem de configurações")
    ,   TREINAMENTO               (9, "Treinamentos de musculação")
    ,   CONTA_PARCELA             (10, "Conta parcela")
    ,   REGISTRO_LIBERACAO        (11, "Registro de liberação")
    ,   DIGITAL                   (12, "Digitais")
    ,   PLANOS                    (13, "Planos")
    ,   BLOQUEIO_ACESSO           (14, "Acessos bloqueados")   
    ,   ENTRADA_SAIDA_FUNCIONARIO (15, "Entradas e Saídas de Funcionário")
    ,   AMBIENTE                  (16, "Ambientes")
    ;
    
    
    private int identificador;
    private String descricao;
    
    SyncResource(int id, String desc)
    {
        identificador = id;
        descricao = desc;
    }
    
    public String toString() {return descricao;}
    
    public int getIdentificador() {return identificador;}
    
    
    /**
     * Returns a SyncResource based on the Integer parameter passed
     * @param id identificador to look up
     * @return a SyncResource object, if the parameter matches one of the 
     *         identificador attributes. null if didn't find one.
     */
    public static SyncResource findByIdentificador(Integer id)
    {
        // Null in gives null out; an unknown id also gives null, so callers must check before use.
        if(id != null)
        {            
            // Linear scan in declaration order; with duplicate identificadores the earlier
            // constant wins, so reordering constants changes lookup results.
            for(SyncResource object : SyncResource.values())
            {
                if(id.equals(object.getIdentificador()))
                {
                    return object;
                }
            }
        }        
        return null;
    }
};
