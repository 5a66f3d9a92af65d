/*
 * Wraps a delegate collection so that reads go straight to it while changes are reported to
 * listeners through a ListenerList. Each mutating method first changes the delegate, then fires
 * ADDED, REMOVED or UPDATED events, so listeners see the collection already changed. Bulk methods
 * fire one event per kind, while clear and iterator removal report each element separately. The
 * dispatcher can be passed in, letting several collections share one set of listeners.
 */
package observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/****************************************************************
 * Default implementation of {@link ListenableCollection}
 ***************************************************************/
public class ListenableCollectionImpl<E> implements ListenableCollection<E>{
	protected Collection<E> delegate;
	protected ListenerList dispatcher;
	
  @Override
  public void addListener( ChangeListener listener ) {
    dispatcher.addListener( listener );
  }
  
  @Override
  public void removeListener( ChangeListener listener ) {
    dispatcher.removeListener( listener );
  }
	
	/**
	 * Starts with a fresh dispatcher that has no listeners, so nothing is notified until
	 * addListener is called.
	 */
	public ListenableCollectionImpl( Collection<E> coll ) {
		this(coll, new ListenerList());
	}
	
	public ListenableCollectionImpl( Collection<E> coll, ListenerList dispatcher ) {
		this.delegate = coll;
		this.dispatcher = dispatcher;
	}

  /**
   * A false result from the delegate, such as a set already holding an equal element, is reported
   * as UPDATED instead of ADDED.
   */
  public boolean add( E e ) {
    boolean modified = delegate.add(e);
    if (modified) {
      this.dispatcher.fireAdded(this, Collections.singleton(e));
    } else {
      this.dispatcher.fireUpdated(this, Collections.singleton(e));
    }
    return modified;
  }

  public boolean addAll( Collection<? extends E> coll ) {
    boolean anyModified = false;
    int size = coll.size();
    Collection<E> modified = new ArrayList<E>( size );
    Collection<E> updated = new ArrayList<E>( size );
    for ( E e : coll ) {
      // Sorts each element by the delegate's answer; adding [a, b] to the set {a} fires ADDED [b],
      // then UPDATED [a], and returns true. An empty argument fires nothing.
      boolean oneModified = delegate.add( e );
      (oneModified? modified: updated).add(e);
      anyModified = oneModified || anyModified;
    }
    this.dispatcher.fireAdded(this, modified);
    this.dispatcher.fireUpdated(this, updated);
    
    return anyModified;
  }

  public void clear() {
    // Removes through the wrapping iterator, so n elements produce n separate REMOVED events.
    Iterator<E> iterator = iterator();
    while ( iterator.hasNext() ) {
      iterator.next();
      iterator.remove();
    }
  }

  public boolean contains( Object o ) {
    return delegate.contains( o );
  }

  public boolean containsAll( Collection<?> coll ) {
    return delegate.containsAll( coll );
  }

  @Override
  public boolean equals( Object obj ) {
    return obj == this || delegate.equals( obj );
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  public Iterator<E> iterator() {
    final class ListenableIterator implements Iterator<E> {
      Iterator<E> iterator;
      E current;
      ListenableCollectionImpl<E> owner;
      public ListenableIterator( ListenableCollectionImpl<E> owner, Iterator<E> iterator ) {
        this.iterator = iterator;
        this.owner = owner;
      }
      public boolean hasNext() {
        return iterator.hasNext();
      }

      public E next() {
        current = iterator.next();
        return current;
      }

      public void remove() {
        iterator.remove();
        // Fires after the delegate's removal succeeds, carrying the element last returned by next.
        dispatcher.fireRemoved( owner, Collections.singleton( current ) );
      }
    }

    return new ListenableIterator( this, delegate.iterator() );
  }

  public boolean remove( Object o ) {
    boolean anyModified = delegate.remove( o );
    if (anyModified) {
      // The event holds the argument o, not the element the delegate stored.
      dispatcher.fireRemoved( this, Collections.singleton( o ) );
    }
    return anyModified;
  }

  public boolean removeAll( Collection<?> coll ) {
    boolean anyModified = false;
    int size = coll.size();
    Collection<E> modified = new ArrayList<E>( size );
    for ( Object o : coll ) {
      boolean oneModified = delegate.remove( o );
      if (oneModified) {
        @SuppressWarnings("unchecked")
        E elem = (E) o;
        modified.add( elem );
      }
      anyModified = oneModified || anyModified ;
    }
    // One REMOVED event lists every argument the delegate reported as removed; it is skipped when
    // that list is empty.
    dispatcher.fireRemoved(this, modified);
    return anyModified;
  }

  public boolean retainAll( Collection<?> coll ) {
    boolean anyModified = false;
    int size = coll.size();
    Collection<E> modified = new ArrayList<E>( size );
    // Uses the delegate's own iterator, so each removal is reported once, in the batch event below.
    Iterator<E> iterator = delegate.iterator();
    while ( iterator.hasNext() ) {
      E item = iterator.next();
      // With delegate [a, b, c] and coll [b], a and c are removed and reported together as [a, c].
      if ( !coll.contains( item ) ) {
        iterator.remove();
        anyModified = true;
        modified.add( item );
      }
    }
    dispatcher.fireRemoved(this, modified);
    return anyModified;
  }

  public int size() {
    return delegate.size();
  }

  /**
   * Array and string views come from the delegate and fire no events.
   */
  public Object[] toArray() {
    return delegate.toArray();
  }

  public <T> T[] toArray( T[] ts ) {
    return delegate.toArray( ts );
  }

  @Override
  public String toString() {
    return delegate.toString();
  }
  

}
