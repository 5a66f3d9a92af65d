package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.peer.ComponentPeer;

/**
 * Outil de mise à jour l'Alpha en J2D
 */
public class AlphaUtils
{
 /**
  * Calls setAlpha on the peer by reflection, since it is not part of the ComponentPeer interface.
  */
 public static final boolean setAlpha(final Component component,float alpha)
 {
  final ComponentPeer peer = component.getPeer();
  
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
