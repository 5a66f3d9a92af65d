/*
 * Carries one change notification: the collection that changed, the affected elements, the kind of
 * change and an optional position, all set by a constructor.
 */
package observable;

import java.util.Collection;

/****************************************************************
 * 
 * Event describing a change in a {@link ListenableCollection}
 * 
 * 
 ***************************************************************/
public class ChangeEvent {
  public static enum ChangeType {
    ADDED, REMOVED, UPDATED;
    /**
     * Returns its own array, so callers may alter it without touching the enum.
     */
    public final static ChangeType[] copyValues() {return values().clone();}
    public static ChangeType fromName(String name){
      // An unknown name throws IllegalArgumentException.
      return Enum.valueOf( ChangeType.class, name );
    }
  }
  
  ListenableCollection source;
  ChangeType type;
  Collection elements;
  /**
   * Stays -1 unless the four-argument constructor supplies a position; the listener list uses the
   * three-argument one.
   */
  int index = -1;
  
  public ListenableCollection getSource() {
    return source;
  }

  public ChangeType getType() {
    return type;
  }

  public Collection getElements() {
    return elements;
  }

  public int getIndex() {
    return index;
  }

  public ChangeEvent( ListenableCollection source, Collection elements, ChangeType type ) {
    this.elements = elements;
    this.type = type;
    this.source = source;
  }
  public ChangeEvent( ListenableCollection source, Collection elements, ChangeType type, int index ) {
    this.elements = elements;
    this.type = type;
    this.index = index;
    this.source = source;
  }
  
}
