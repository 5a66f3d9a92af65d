package observable;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import observable.ChangeEvent.ChangeType;

/********************************************************************
 * List of listeners.
 *******************************************************************/
public class ListenerList {

	@SuppressWarnings( "unchecked" )
	Collection<ChangeListener> listeners;
	 
	/**
	 * The list is created on first registration, so a list that never had listeners allocates
	 * nothing and dispatch skips it.
	 */
	@SuppressWarnings("unchecked")
  public void addListener( ChangeListener listener ) {
		if (listeners==null){
			listeners = new CopyOnWriteArrayList<ChangeListener>();
		}
		// Duplicates are kept, so a listener added twice is notified twice per event.
		listeners.add( listener );
	}

    @SuppressWarnings("unchecked")
  public void fireAdded( ListenableCollection source, Collection elements ) {
		dispatch( source, elements, ChangeType.ADDED );
	}

    @SuppressWarnings("unchecked")
  public void fireRemoved( ListenableCollection source, Collection elements ) {
		// This check repeats the one in dispatch, so empty removals are dropped in either place.
		if (elements.isEmpty())return;
		dispatch( source, elements, ChangeType.REMOVED );
	}

    @SuppressWarnings("unchecked")
  public void fireUpdated( ListenableCollection source, Collection elements ) {
		dispatch( source, elements, ChangeType.UPDATED );
	}

    @SuppressWarnings("unchecked")
  public void dispatch( ListenableCollection source, Collection elements, ChangeType type ) {
		// Empty batches are dropped here, so listeners never see an event with no elements.
		if (elements.isEmpty())return;
		if (listeners!=null) {
			ChangeEvent event = new ChangeEvent( source, elements, type );
			// Listeners run in registration order on the calling thread; an exception stops later
			// listeners from being notified. The list is copied on write, so a listener may add or
			// remove listeners while it is notified.
			for( ChangeListener listener : listeners ) {
				listener.onChange( event );
			}
		}
	}

	public void removeListener( ChangeListener listener ) {
		if (listeners!=null) {
			listeners.remove( listener );
		}
	}
}
