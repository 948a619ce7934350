/*
 * Boolean holder whose setValue marks it changed and notifies every observer on each call, even
 * with an equal value.
 */
package br.com.allavio.gym.tools;

import java.util.Observable;

public class ObservableBoolean extends Observable
{
    private Boolean value;
    
    public ObservableBoolean(Boolean b)
    {
        value = b;
    }
    
    public void setValue(Boolean b)
    {
        value = b;
        setChanged();
        notifyObservers();
    }
    
    public Boolean getValue()
    {
        return value;
    }
}
