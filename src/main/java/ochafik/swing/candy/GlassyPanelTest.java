/*
 * Builds a demo window around a ReflectionPanel and uses a dialog to pick what the panel shows: a
 * QuickTime movie player or an animated login form. Both branches put the panel inside a black,
 * padded BorderLayout panel and store that panel in top. That panel then takes a shared block of
 * sliders in its south slot. Each slider starts from the panel's current getter and calls the
 * matching setter on every change, so the sliders and the panel settings stay in step.
 */
package ochafik.swing.candy;

import animation.Animation;
import animation.AnimationListener;
import media.QuickTimeSupport;
import ui.AspectRatioLayout;
import ui.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import quicktime.app.view.MoviePlayer;
import quicktime.app.view.QTFactory;
import quicktime.std.StdQTConstants;
import quicktime.std.StdQTException;
import quicktime.std.movies.Movie;
import quicktime.std.movies.media.DataRef;

public class GlassyPanelTest {
	public static void main(String[] args) {
		
		JFrame f = new JFrame("reflection");
		final Color fg = Color.WHITE, bg = Color.BLACK;
		// The contrast and reflection ratio set here become the starting positions of the
		// saturation and reflection-height sliders further down.
		final ReflectionPanel rp = new ReflectionPanel(null);
		rp.setContrast(1.0f);
		rp.setReflectionRatio(0.5f);
		rp.setOpaque(false);
		
		// currentManager returns the repaint manager Swing shares across the application, so
		// turning double buffering off here affects every component in the frame, not just rp.
		RepaintManager man = RepaintManager.currentManager(rp);
		man.setDoubleBufferingEnabled(false);
		
		JComponent top = null;
		// showOptionDialog returns the index of the chosen option, so only the first button (0)
		// opens the movie branch; the second button and closing the dialog (-1) both lead to the
		// login branch.
		if (0 == JOptionPane.showOptionDialog(
					null,
					"Please choose between the two demos :",
					"Reflection demo", 
					JOptionPane.OK_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE,
					null, 
					new Object[] {"Quicktime player (iTunes needed)", "Fancy login screen"}, 
					"Quicktime player (iTunes needed)"))
		{
			QuickTimeSupport.startQuickTime();
	
			try {
				// A stored startup error is rethrown into the catch below, which prints it and
				// ends the process, so top is non-null whenever execution reaches the slider
				// setup.
				Throwable t = QuickTimeSupport.getInitError();
				if (t != null)
					throw t;
				
				final Movie movie = Movie.fromDataRef(new DataRef("http://images.apple.com/movies/independent/aguidetorecognizingyoursaints/aguidetorecognizingyoursaints-h.ref.mov"), StdQTConstants.newMovieActive);
		        final JComponent movieComp = QTFactory.makeQTJComponent(new MoviePlayer(movie)).asJComponent();
		        movieComp.setAlignmentY(1.0f);
		        movieComp.setAlignmentX(0.5f);
		        rp.getContent().setLayout(new AspectRatioLayout());
		        rp.getContent().add(movieComp);
		        // Playback is queued on the event thread so that it runs after main has finished
		        // putting the component into the panel.
		        SwingUtilities.invokeLater(new Runnable() {
		        	public void run() {
				        try {
					        movie.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
		        	}
		        });
		        
		        // single click stops the movie, double click restarts it
		        movieComp.addMouseListener(new MouseAdapter() {
		        	public void mouseClicked(MouseEvent evt) {
		        		if (evt.isControlDown()) {
		        			
		        		}
		        		// Swing reports a double click as a click with count 1 followed by one
		        		// with count 2, so a double click first stops the movie and then starts it
		        		// again.
		        		if (evt.getClickCount() == 1) {
		        			try {
								movie.stop();
							} catch (StdQTException e) {
								e.printStackTrace();
							}
		        		} 
		        		if (evt.getClickCount() == 2) {
		        			try {
								movie.start();
							} catch (StdQTException e) {
								e.printStackTrace();
							}
		        		}
		        	}
		        }); 
		        
				// Padding in pixels on every side between the black background and the reflection
				// panel.
				int p = 50;
		        final JPanel centerPanel = new JPanel(new BorderLayout());
				centerPanel.setOpaque(true);
				centerPanel.setBackground(bg);
				centerPanel.setBorder(
						BorderFactory.createEmptyBorder(p, p, p, p));
		        rp.setAlignmentY(0.5f);
				centerPanel.add(BorderLayout.CENTER, rp);
				
				top = centerPanel;
			} catch (Throwable t) {
				t.printStackTrace();
				System.exit(0);
			}
			
		} else {

			final JPanel frameBand = new JPanel(new BorderLayout());
			frameBand.setOpaque(false);
			
			// The heading label and the animation listener below both read the same slot of this
			// array.
			ImageIcon[] icons = new ImageIcon[1];
			final JLabel lab = new JLabel(
					"<html><body>" +
					"<font color='white'><h1 align='center'>Authentification</h1></font>", 
					icons[0],
					JLabel.CENTER);
			lab.setHorizontalAlignment(SwingConstants.CENTER);
			lab.setVerticalAlignment(SwingConstants.BOTTOM);
			lab.setForeground(fg);
			
			lab.setBorder(
					BorderFactory.createEmptyBorder(30,30,30,30)
					);
			frameBand.add(BorderLayout.CENTER, lab);
			
			Box authBox = Box.createHorizontalBox();
			authBox.setOpaque(false);
			// Local label class that gives every form caption a transparent background and the
			// white foreground.
			class FormLabel extends JLabel {
				public FormLabel(String s) {
					super(s);
					setOpaque(false);
					setForeground(fg);
				}
			}
			authBox.add(new FormLabel("Nickname : "));
			final JTextField nick;
			authBox.add(nick = new JTextField(10));
			authBox.add(Box.createHorizontalStrut(30));
			authBox.add(new FormLabel("Password : "));
			final JPasswordField pw;
			authBox.add(pw = new JPasswordField(10));
			frameBand.add(BorderLayout.SOUTH, authBox);
			
			final Animation a = new Animation(200, 20, -1, 1, 200, 20, -1, 1, 0);
			a.addListener(new AnimationListener() {
	            // Every update sets the panel's opacity to the animation value. When effectId is
	            // 1, the content is replaced by a single label in the south slot and the animation
	            // is resumed after the swap. The swap is posted to the event thread because it
	            // changes the component tree.
	            public void update(int effectId, int lastTime, int time, float value) {
	            	rp.setOpacity(value);
	            	if (effectId == 1) {
	            		SwingUtilities.invokeLater(new Runnable() {
	            			public void run() {
				            	rp.getContent().removeAll();
				            	rp.getContent().add(BorderLayout.SOUTH, new JLabel(icons[0]));
				                rp.revalidate();
				                rp.repaint();
				                a.resume();
	            			}
	            		});            		
	            	}
	            }
			});
			a.start();
			rp.getContent().add(BorderLayout.CENTER, frameBand);
			
			// pressing enter pauses the animation for two seconds
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					a.pause();
					// The two-second wait runs on its own thread so the event thread is not
					// blocked; an interrupt ends the wait early and the animation still resumes.
					new Thread() {
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) { }
							a.resume();
						}
					}.start();
					
				}
			};
			nick.addActionListener(al);
			pw.addActionListener(al);
			final JPanel pp = new JPanel(new BorderLayout());
			pp.setOpaque(true);
			pp.setBackground(bg);
			pp.add(BorderLayout.CENTER, rp);
			int p = 30;
			pp.setBorder(
					BorderFactory.createEmptyBorder(p, p, p, p)
					);
			top = pp;
		}
		// The 0..1000 sliders map to fractions as value / maximum: for example, 250 gives 0.25.
		// The float cast is needed because integer division would give only 0 or 1.
		JSlider slH = new JSlider(0, 1000);
		slH.setOpaque(false);
		slH.setForeground(fg);
		// With the ratio of 0.5 set earlier, the knob starts at 1000 * 0.5 = 500.
		slH.setValue((int)(slH.getMaximum() * rp.getReflectionRatio()));
		slH.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setReflectionRatio((float)slH.getValue() / slH.getMaximum());
			}
		});
		JSlider slA = new JSlider(0, 1000);
		slA.setOpaque(false);
		slA.setForeground(fg);
		slA.setValue((int)(slA.getMaximum() * rp.getReflectionOpacity()));
		slA.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setReflectionOpacity((float)slA.getValue() / slA.getMaximum());
			}
		});
		
		JSlider slC = new JSlider(0, 1000);
		slC.setOpaque(false);
		slC.setForeground(fg);
		slC.setValue((int)(slC.getMaximum() * rp.getContrast()));
		slC.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setContrast((float)slC.getValue() / slC.getMaximum());
			}
		});
		
		// The blur radius and reflection gap sliders pass their integer values to the panel
		// unscaled.
		JSlider slB = new JSlider(0, 10);
		slB.setOpaque(false);
		slB.setForeground(fg);
		slB.setValue(rp.getBlurRadius());
		slB.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setBlurRadius(slB.getValue());
			}
		});
		
		JSlider slO = new JSlider(0, 1000);
		slO.setOpaque(false);
		slO.setForeground(fg);
		slO.setValue((int)(rp.getOpacity() * slO.getMaximum()));
		slO.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setOpacity((float)slO.getValue() / slO.getMaximum());
			}
		});
		
		JSlider slG = new JSlider(0, 200);
		slG.setOpaque(false);
		slG.setForeground(fg);
		slG.setValue(rp.getReflectionGap());
		slG.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				rp.setReflectionGap(slG.getValue());
			}
		});
		
		class SliderLabel extends JLabel {
			public SliderLabel(String s) {
				super(s);
				setForeground(fg);
				setOpaque(false);
			}
		}
		// Twelve components are added as label/slider pairs, each label with the constraint "E"
		// and each slider with "H".
		JPanel controls = new JPanel(new TableLayout(4, 3));
		controls.add(new SliderLabel("reflection height : "), "E");
		controls.add(slH, "H");
		controls.add(new SliderLabel("global alpha : "), "E");
		controls.add(slO, "H");
		controls.add(new SliderLabel("max reflect alpha : "), "E");
		controls.add(slA, "H");
		controls.add(new SliderLabel("saturation : "), "E");
		controls.add(slC, "H");
		controls.add(new SliderLabel("reflection distance : "), "E");
		controls.add(slG, "H");
		controls.add(new SliderLabel("blur radius : "), "E");
		controls.add(slB, "H");
		
		controls.setOpaque(false);
		
		// top has a BorderLayout in both branches, so the controls placed in its south slot sit
		// below the reflection panel.
		f.getContentPane().add(BorderLayout.CENTER, top);
		top.add(BorderLayout.SOUTH, controls);
		
		int m = 10;
		controls.setBorder(BorderFactory.createEmptyBorder(m, m, m, m));
		
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.pack();
		f.setVisible(true);
	}
}
