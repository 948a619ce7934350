/*
 * Holds state shared by its subclasses: entry and exit display messages with fallback texts, four
 * observable slots filled by numeric id, and Groovy closures for UI status text and for
 * communication success or failure. Callers wire these in through the public setters. writeToUi
 * and onComunicacaoErrorMessage check their closure only when they are called, so a missing
 * closure is handled at that point rather than at setup.
 */
package br.com.allavio.gym.catraca;

import br.com.allavio.gym.tools.ObservableBoolean;
import br.com.allavio.gym.tools.ObservableString;

import groovy.lang.Closure;

import java.util.Observable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCatraca
{
    protected final static Logger log = LoggerFactory.getLogger(AbstractCatraca.class);
    
    /**
     * Starts false and is left for subclasses to set; nothing in this class changes it.
     */
    protected boolean iniciouComSucesso = false;
    
    protected String iniciouErrorMessage = "";
    
    protected Closure uiCallbackForMessages;
    
    protected ObservableString observableLeituraCartao;
    
    protected ObservableString observableLeituraSenha;
    
    protected ObservableString observableLeituraDigital;
    
    protected ObservableBoolean observableBooleanStatusIniciou;
    
    protected Closure onComunicacaoCatracaSucessoCallback;
    
    protected Closure onComunicacaoCatracaFalhouCallback;
    
    protected Integer ambienteId;
    
    protected Integer configValueCatracaTempoGiro;
    
    protected boolean configValueCatracaSaidaLiberada;
    
    protected int configValueCatracaSentido;
    
    /**
     * Starts empty until its setter runs. A null or empty argument to setMessageOkToEnter stores
     * the matching default instead, so null gives "ACESSO LIBERADO".
     */
    protected String mensagemEntradaLiberada = "";
    protected String mensagemEntradaLiberadaDefault = "ACESSO LIBERADO";
    
    protected String mensagemEntradaBloqueada = "";
    protected String mensagemEntradaBloqueadaDefault = "ACESSO NEGADO";
    
    protected String mensagemSaidaLiberada = "";
    protected String mensagemSaidaLiberadaDefault = "ACESSO LIBERADO";
    
    /**
     * Has no setter here and no default pair, unlike the three messages above.
     */
    protected String mensagemLiberadoDoisSentidos = "LIBERADO DOIS SENTIDOS";
    
    public void setMessageOkToEnter(String message)
    {
        if(assertString(message))
        {
            mensagemEntradaLiberada = message;
        }
        else
        {
            mensagemEntradaLiberada = mensagemEntradaLiberadaDefault;
        }
    }
    
    public void setMessageOkToLeave(String message)
    {
        if(assertString(message))
        {
            mensagemSaidaLiberada = message;
        }
        else
        {
            mensagemSaidaLiberada = mensagemSaidaLiberadaDefault;
        }
    }

    public void setMessageNotOkToEnter(String message)
    {
        if(assertString(message))
        {
            mensagemEntradaBloqueada = message;
        }
        else
        {
            mensagemEntradaBloqueada = mensagemEntradaBloqueadaDefault;
        }
    }

    public void setOnComunicacaoCatracaFalhouCallback(Closure cl)
    {
        onComunicacaoCatracaFalhouCallback = cl;
    }

    public void setOnComunicacaoCatracaSucessoCallback(Closure cl)
    {
        onComunicacaoCatracaSucessoCallback = cl;
    }

    /**
     * True only for a non-null, non-empty string; a string of spaces still passes.
     */
    protected boolean assertString(String arg)
    {
        return !(arg == null || arg.isEmpty());
    }

    /**
     * Ids 1 to 3 must carry an ObservableString and id 4 an ObservableBoolean, otherwise the cast
     * throws ClassCastException. A later call with the same id replaces the earlier object.
     */
    public void setObservableProperty(Observable os, int propertyNameId)
    {
        switch (propertyNameId)
        {
            case 1 :
                observableLeituraCartao = (ObservableString) os;
                break;
            case 2 :
                observableLeituraSenha = (ObservableString) os;
                break;
            case 3 :
                observableLeituraDigital = (ObservableString) os;
                break;
            case 4 :
                observableBooleanStatusIniciou = (ObservableBoolean) os;
                break;
            default :
                // Any other id is only logged; no field changes and no exception is thrown.
                log.error("#### ObservableString property not found with name = " + propertyNameId);
                break;
        }        
    }
    
    public void setUiStatusMessageCallback(Closure cl) {uiCallbackForMessages = cl;}
    
    protected void writeToUi(String s)
    {
        if(uiCallbackForMessages != null)
            uiCallbackForMessages.call(s);
    }
    
    /**
     * Without a failure closure, the message itself is not printed, only a fixed notice on
     * standard output.
     */
    protected void onComunicacaoErrorMessage(String s) 
    {
        if(onComunicacaoCatracaFalhouCallback != null)
            onComunicacaoCatracaFalhouCallback.call(s);
        else
            System.out.println(">>>>>>>>>>>>> onComunicacaoCatracaFalhouCallback is null");
    }
}
