/*
 * String holder. Each setValue call, even with null or an equal string, marks it changed and
 * notifies observers.
 */
package br.com.allavio.gym.tools;

import java.util.Observable;

public class ObservableString extends Observable
{
    private String value;
    
    public ObservableString(String s)
    {
        value = s;
    }
    
    public void setValue(String s)
    {
        value = s;
        setChanged();
        notifyObservers();
    }
    
    public String getValue()
    {
        return value;
    }
}
