package ui;

import java.awt.Component;
import java.awt.Container;

/**
 * Outil de mise à jour l'Alpha en J2D
 */
public class AlphaUtils
{
 /**
  * Calls setAlpha on the peer by reflection, since it is not part of the ComponentPeer interface.
  * The peer is read from Component's own field, which needs java.awt opened to this code.
  */
 public static final boolean setAlpha(final Component component,float alpha)
 {
  final Object peer;
  try
  {
   java.lang.reflect.Field field = Component.class.getDeclaredField("peer");
   field.setAccessible(true);
   peer = field.get(component);
  }
  catch(ReflectiveOperationException e)
  { throw new IllegalStateException(e);}
  
  if ( peer != null )
  try
  { 
   peer.getClass()
    .getMethod("setAlpha",new Class[]{Float.TYPE})
    .invoke(peer,new Object[]{new Float(alpha)});
   return true;
  }
  catch(Throwable t)
  { return false;}
  else
  System.err.println("No AWT peer for "+component.getClass().getName());
  
  // Without a peer, tries the parent chain until one has a peer or the top is reached.
  Container parent = component.getParent();
  
  if ( parent == null ) return false;
  else return setAlpha(parent,alpha);
 }
}
