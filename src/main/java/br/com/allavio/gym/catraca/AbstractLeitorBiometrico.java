/*
 * Base state for reader subclasses: a waiting-for-read flag, a startup-success flag and an error
 * message, each exposed through plain getters and setters with no checks. getAguardandoLeitura and
 * isAguardandoLeitura return the same field.
 */
package br.com.allavio.gym.catraca;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLeitorBiometrico {
    protected final static Logger log = LoggerFactory.getLogger(AbstractCatraca.class);
    
    protected boolean aguardandoLeitura = false;
    
    protected boolean iniciadoSucesso = false;
    
    protected String errorMessage;
    
    public void setAguardandoLeitura(boolean val) {aguardandoLeitura = val;}
    
    public boolean getAguardandoLeitura() {return aguardandoLeitura;}
    
    public void setErrorMessage(String val) {errorMessage = val;}
    
    public String getErrorMessage() {return errorMessage;}
    
    public boolean isAguardandoLeitura() {return aguardandoLeitura;}
    
    public boolean getIniciouComSucesso() {return iniciadoSucesso;}
    
    public void setIniciouComSucesso(boolean val) {iniciadoSucesso = val;}
}
