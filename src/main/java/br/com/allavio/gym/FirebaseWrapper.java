/*
 * Listens to one Firebase location and passes each child added under it, as a map, to a Groovy
 * closure. The constructor only stores the closure and the url. run() starts a new thread that
 * opens the Firebase reference, registers a ChildEventListener, then sleeps in an endless loop so
 * the thread never finishes. Only child additions reach the closure: cancellation errors are
 * printed, and removals, moves and changes are ignored.
 */
package br.com.allavio.gym;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import groovy.lang.Closure;

import java.util.Map;

public class FirebaseWrapper {
    
    Closure onChildAddedCallback;
    String url;
    
    public FirebaseWrapper(Closure onChildAddedCallback, String urlArg)
    {
        this.onChildAddedCallback = onChildAddedCallback;
        url = urlArg;
    }
    
    public void run()
    {
        try
        {
            Runnable run = new Runnable()
            {
                @Override
                public void run()
                {
                    // This check runs on the new thread. A null or empty url stops that thread
                    // with IllegalStateException before any listener is registered, and run() has
                    // already returned by then.
                    if (url == null || url.equals(""))
                    {
                        throw new IllegalStateException("Firebase url not configured");
                    }
                    Firebase firebase = new Firebase(url);
                    ChildEventListener childListener = new ChildEventListener()
                    {
                        @Override
                        public void onChildRemoved(DataSnapshot snapshot) {}
                        
                        @Override
                        public void onChildAdded(DataSnapshot snapshot, String previousChildKey)
                        {
                            // The snapshot value is cast to a string-keyed map and handed
                            // unchanged to the stored closure.
                            Map<String, Object> newValue = (Map<String, Object>) snapshot.getValue();
                            FirebaseWrapper.this.onChildAddedCallback.call(newValue);
                        }
                        
                        @Override
                        public void onCancelled(FirebaseError err)
                        {
                            System.out.println(err.toString());
                        }
                        
                        @Override
                        public void onChildMoved(DataSnapshot snapshot, String s) {}
                        
                        @Override
                        public void onChildChanged(DataSnapshot snapshot, String s) {}
                    };
                    firebase.addChildEventListener(childListener);
                    // keeps the thread alive so the listener keeps receiving events
                    while(true)
                    {
                        try
                        {
                            Thread.sleep(1000);
                        }
                        catch(Exception e)
                        {
                            System.err.println(e.getMessage());
                        }
                    }
                }
            };
            
            // run() returns right after start(). The surrounding catch covers only thread creation
            // and start, not work done inside the thread.
            Thread th = new Thread(run);
            th.start();
        }
        catch(Exception e)
        {
            System.err.println(e.getMessage());
        }
    }
}
