package images;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Canvas that shows an image at its top left, sized to the image once it has loaded.
 */
public class ImageCanvas extends Canvas
{
 Image image;

 public ImageCanvas(Image image)
 { this.image = image;}

 public void paint(Graphics g)
 { g.drawImage(image,0,0,this);}

 public Dimension getPreferredSize()
 {
  int w = image.getWidth(this);
  int h = image.getHeight(this);
  // The width and height are -1 until they are known, so the size is 0 x 0 until then.
  return new Dimension(Math.max(w,0),Math.max(h,0));
 }

 public boolean imageUpdate(Image img,int flags,int x,int y,int w,int h)
 {
  // The size arrives with the image: the layout is done again for it.
  if ( (flags & (WIDTH | HEIGHT)) != 0 )
   revalidate();
  // super repaints as data arrives and tells whether more updates are wanted.
  return super.imageUpdate(img,flags,x,y,w,h);
 }
}
