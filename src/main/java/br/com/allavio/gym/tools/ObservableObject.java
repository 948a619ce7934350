/*
 * Object holder whose setValue marks it changed and notifies observers on each call; observers
 * read the new value through getValue.
 */
package br.com.allavio.gym.tools;

import java.util.Observable;

public class ObservableObject extends Observable
{
    private Object value;
    
    public ObservableObject(Object s)
    {
        value = s;
    }
    
    public void setValue(Object s)
    {
        value = s;
        setChanged();
        notifyObservers();
    }
    
    public Object getValue()
    {
        return value;
    }
}
