/*
 * Stand-in for the applet's host (a browser's Java plug-in or appletviewer), none of which runs
 * applets on JDK 17. It does the host's part and no more: a window holding quaveTia.TSPApplet, a
 * status line at its foot for showStatus, init() and start() on opening, stop() and destroy() on
 * closing. Run it against the built classes: java -cp target/classes stubs/AppletViewer.java
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

	final Frame frame = new Frame("Travelling Salesperson Problem");
	final Label status = new Label();
	final Applet applet = new quaveTia.TSPApplet();

	public static void main(String[] args) {
		new AppletViewer().open();
	}

	void open() {
		applet.setStub(this);
		frame.add("Center", applet);
		frame.add("South", status);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		frame.setSize(1280, 720);
		frame.setVisible(true);
	}

	// ******************** AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// ******************** AppletContext
	public void showStatus(String status) { this.status.setText(status); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.<String>emptyIterator(); }
}
