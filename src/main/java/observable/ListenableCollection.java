package observable;

import java.util.Collection;

/****************************************************************
 * Collection interface that allows clients to attach/detach change
 * listeners to it.
 ***************************************************************/
public interface ListenableCollection<E> extends Collection<E> {

  /**
   * Adds listener to this collection
   */
  public void addListener(ChangeListener listener);
  
  /**
   * Removes the listener so it no longer receives change events; removing one that was never added
   * has no effect.
   */
  public void removeListener(ChangeListener listener);
}
