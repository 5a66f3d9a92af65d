package io;

import java.awt.TextArea;
import java.io.OutputStream;

/**
 * Flux de sortie vers une zone de texte : what is written is appended to the area, until close.
 */
public class TextAreaOutputStream extends OutputStream
{
 TextArea area;
 boolean closed = false;

 public TextAreaOutputStream(TextArea area)
 { this.area = area;}

 public void write(int b)
 { write(new byte[]{(byte) b},0,1);}

 public void write(byte[] b,int off,int len)
 {
  if ( !closed )
   area.append(new String(b,off,len));
 }

 /**
  * Later writes are dropped without an exception.
  */
 public void close()
 { closed = true;}
}
