/*
 * Holder for one RwPacoteRecepcao. setValue marks it changed and notifies observers on each call
 * without passing the value, so observers must call getValue to read it.
 */
package br.com.allavio.gym.tools;

import lorvirel.java.structs.RwPacoteRecepcao;

import java.util.Observable;

public class ObservablePacoteGymStyle extends Observable
{
    private RwPacoteRecepcao value;
    
    public ObservablePacoteGymStyle(RwPacoteRecepcao p)
    {
        value = p;
    }
    
    public void setValue(RwPacoteRecepcao p)
    {
        value = p;
        setChanged();
        notifyObservers();
    }
    
    public RwPacoteRecepcao getValue()
    {
        return value;
    }
}
