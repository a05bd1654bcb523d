package quaveTia;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the applet as its host does: init(), then the buttons' events. The status line is read
 * through showStatus.
 */
public class TSPAppletTest {

	String status;

	TSPApplet applet = new TSPApplet() {
		public void showStatus(String msg) {
			status = msg;
		}
	};

	@Before
	public void init() {
		applet.init();
	}

	void press(Button button) {
		applet.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	/**
	 * Fails unless the path visits each of the cities once.
	 */
	static void assertTour(int numCities, int[] path) {
		assertEquals(numCities, path.length);
		boolean[] seen = new boolean[numCities];
		for (int city: path) {
			assertFalse("city " + city + " twice", seen[city]);
			seen[city] = true;
		}
	}

	@Test
	public void startShowsHelpMapAndDefaults() {
		assertEquals(applet.strHelp, applet.txtConsole.getText());
		assertTrue(applet.strHelp.contains(Population.getDefGenParams()));
		assertEquals(10, applet.graph.cities.length);
		assertEquals(30, applet.chGenNo.getItemCount());
		assertEquals("20 30 5 10 10", applet.txtSize.getText() + " " + applet.txtNumGens.getText() + " "
				+ applet.txtMutation.getText() + " " + applet.txtElitist.getText() + " " + applet.txtWeakest.getText());
	}

	@Test
	public void helpPutsTheHelpTextBack() {
		press(applet.btnClear);
		assertNotEquals(applet.strHelp, applet.txtConsole.getText());
		press(applet.btnHelp);
		assertEquals(applet.strHelp, applet.txtConsole.getText());
	}

	@Test
	public void startAgainShowsTheFirstGenerationOfANewSolver() {
		TSPSolver before = applet.solver;
		press(applet.btnClear);
		assertNotSame(before, applet.solver);
		assertTrue(applet.txtConsole.getText().startsWith("\nGeneration#: 1\n"));
		assertTour(10, applet.graph.path);
		assertEquals("Solving again", status);
	}
}
