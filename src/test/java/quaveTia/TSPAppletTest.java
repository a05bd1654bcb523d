/*
 * Exercises TSPApplet the way a host would: each test gets a new applet that is initialised once,
 * then drives it by building the ActionEvent and ItemEvent its listeners receive. Results are read
 * from the console text, the graph's drawn path, the Choice list and the last status message. The
 * length and assertTour helpers recheck the drawn path on their own, independent of the solver's
 * figures. TSPSolver.fittest is read as a static, zero-based list holding one fittest individual
 * per generation.
 */
package quaveTia;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the applet as its host does: init(), then the buttons' events. The status line is read
 * through showStatus.
 */
public class TSPAppletTest {

	/**
	 * Holds the last message passed to showStatus, and stays null until the applet shows one.
	 */
	String status;

	/**
	 * Overriding showStatus keeps the message here and never hands it to an applet context, which
	 * these tests never set up.
	 */
	TSPApplet applet = new TSPApplet() {
		public void showStatus(String msg) {
			status = msg;
		}
	};

	/**
	 * JUnit makes a new test instance for each test method, so every test starts with a freshly
	 * initialised applet.
	 */
	@Before
	public void init() {
		applet.init();
	}

	void press(Button button) {
		// The button is the event source and its label is the action command, so the applet can
		// tell the buttons apart by either one.
		applet.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	void choose(int gen) {
		// Choice indices count from zero and generations from one, so generation 5 selects index
		// 4. Calling select does not notify listeners, which is why the next line sends the event
		// by hand.
		applet.chGenNo.select(gen - 1);
		applet.itemStateChanged(new ItemEvent(applet.chGenNo, ItemEvent.ITEM_STATE_CHANGED, gen + "", ItemEvent.SELECTED));
	}

	/**
	 * The genetic-parameter fields: size, generations, mutation, elitist and weakest.
	 */
	String fields() {
		// The fields are joined in the same order as the expected strings, so the defaults read
		// "20 30 5 10 10".
		return applet.txtSize.getText() + " " + applet.txtNumGens.getText() + " " + applet.txtMutation.getText() + " "
				+ applet.txtElitist.getText() + " " + applet.txtWeakest.getText();
	}

	/**
	 * The path's length on the graph's current map, the closing edge included.
	 */
	int length(int[] path) {
		int[][] distance = applet.graph.getDistance();
		int sum = 0;
		for (int i = 0; i < path.length; ++i) {
			// The modulo wraps the last index back to zero, so for the path {0, 2, 1} the sum is
			// d[0][2] + d[2][1] + d[1][0].
			sum += distance[path[i]][path[(i + 1) % path.length]];
		}
		return sum;
	}

	/**
	 * Fails unless the path visits each of the cities once.
	 */
	static void assertTour(int numCities, int[] path) {
		// The length is checked first because a short path of distinct cities would otherwise
		// pass. A city outside the range makes the seen lookup throw.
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
		// There is one Choice entry for each of the 30 default generations.
		assertEquals(30, applet.chGenNo.getItemCount());
		assertEquals("20 30 5 10 10", fields());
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

	@Test
	public void generateAllDrawsTheBestTourAndNamesTheGenerationThatFirstFoundIt() {
		press(applet.btnSolve);
		assertTour(10, applet.graph.path);
		int best = length(applet.graph.path);
		// Passing status as the message shows the real line whenever the prefix does not match.
		assertTrue(status, status.startsWith("Best found path(length): " + best + ", Time taken: "));

		String console = applet.txtConsole.getText();
		assertTrue(console.startsWith("Fittest individual(best found solution):"));
		Matcher m = Pattern.compile("First found in the (\\d+)th generation").matcher(console);
		assertTrue(m.find());
		int first = Integer.parseInt(m.group(1));
		// Every generation before the one the console names must have a different fittest length,
		// so the named generation is the first one that reached the best length.
		for (int gen = 1; gen < first; ++gen) {
			assertNotEquals(best, TSPSolver.fittest.get(gen - 1).pathLength);
		}
		assertEquals(best, TSPSolver.fittest.get(first - 1).pathLength);
	}

	@Test
	public void generateNextAdvancesOneGenerationUpToTheLast() {
		// The loop goes one press past generation 30 to check that the status stays at 30 once the
		// last generation is reached.
		for (int gen = 2; gen <= 31; ++gen) {
			press(applet.btnNext);
			assertTrue(status, status.startsWith("Best path in gen#" + Math.min(gen, 30) + ": "));
		}
	}

	@Test
	public void generateNextListsEachGenerationFittestFirst() {
		// Half the population is elite, so a mutated elite would upset the queue's order.
		applet.txtNumCities.setText("30");
		applet.txtSize.setText("100");
		applet.txtElitist.setText("50");
		press(applet.btnReset);
		for (int gen = 1; gen < 30; ++gen) {
			press(applet.btnNext);
			Matcher m = Pattern.compile("Length = (\\d+)").matcher(applet.txtConsole.getText());
			// last starts at 0 and takes each length only after it has been compared, so each
			// length must be no less than the one printed before it.
			for (int last = 0; m.find(); last = Integer.parseInt(m.group(1))) {
				assertTrue(applet.txtConsole.getText(), last <= Integer.parseInt(m.group(1)));
			}
		}
	}

	@Test
	public void genChoiceDrawsThatGenerationsFittestAndItsLength() {
		choose(5);
		// assertSame checks that the graph draws the stored individual's own array, not a copy of
		// it.
		assertSame(TSPSolver.fittest.get(4).getPath(), applet.graph.path);
		assertEquals("Best path in gen#5: " + length(applet.graph.path), status);

		// Once the solver is past the chosen generation, nothing is generated.
		press(applet.btnSolve);
		choose(1);
		assertSame(TSPSolver.fittest.get(0).getPath(), applet.graph.path);
		assertEquals("Best path in gen#1: " + length(applet.graph.path), status);

		// Each generation's fittest stays as the analysis printed it, though later generations
		// mutate individuals.
		applet.txtNumCities.setText("30");
		applet.txtNumGens.setText("200");
		for (int run = 0; run < 8; ++run) {
			press(applet.btnReset);
			press(applet.btnSolve);
			// The pattern picks up each generation's number and the elitist length printed under
			// it, which the choice made in the loop must then echo.
			Matcher m = Pattern.compile("Generation#: (\\d+)\nElitist:\nPath: .*\nLength = (\\d+)").matcher(applet.txtConsole.getText());
			while (m.find()) {
				choose(Integer.parseInt(m.group(1)));
				assertEquals("Best path in gen#" + m.group(1) + ": " + m.group(2), status);
			}
		}
	}

	@Test
	public void getSolutionSolvesAndReturnsTheLastGenerationsFittest() {
		TSPIndividual solution = applet.solver.getSolution();
		assertTrue(applet.solver.isSolved());
		assertArrayEquals(((TSPIndividual)applet.solver.getFittest()).getPath(), solution.getPath());
		assertTour(10, solution.getPath());
	}

	@Test
	public void newProblemSolvesOnTheNewMap() {
		applet.txtNumCities.setText("15");
		press(applet.btnNew);
		assertEquals(15, applet.graph.cities.length);
		press(applet.btnSolve);
		assertTour(15, applet.graph.path);
		assertTrue(status, status.startsWith("Best found path(length): " + length(applet.graph.path) + ", "));

		// A non-numeric city count falls back to 10.
		applet.txtNumCities.setText("ten");
		press(applet.btnNew);
		assertEquals(10, applet.graph.cities.length);
		press(applet.btnSolve);
		assertTour(10, applet.graph.path);

		// Three cities are too few for mutate() to swap any.
		applet.txtNumCities.setText("3");
		press(applet.btnNew);
		press(applet.btnSolve);
		assertTour(3, applet.graph.path);
	}

	@Test
	public void resetSetsWhatTheSolverAcceptsOrReportsInappropriateParameters() {
		applet.txtNumCities.setText("12");
		applet.txtSize.setText("50");
		applet.txtNumGens.setText("40");
		applet.txtMutation.setText("3");
		applet.txtElitist.setText("20");
		applet.txtWeakest.setText("5");
		press(applet.btnReset);
		// Weakest was entered as 5 but reads back as 10, because the fields show what the solver
		// accepted.
		assertEquals("50 40 3 20 10", fields());
		assertEquals(40, applet.chGenNo.getItemCount());
		assertEquals("New genetic parameters have been set.", status);
		// The new solver's individuals are built on the new 12-city map.
		assertTour(12, ((TSPIndividual)applet.solver.getFittest()).getPath());

		// An empty size cannot be read as a number, so this reset is rejected and the help text
		// comes back.
		applet.txtSize.setText("");
		press(applet.btnReset);
		assertEquals("Genetic parameters inappropriate, press Help.", status);
		assertEquals(applet.strHelp, applet.txtConsole.getText());

		// Ratios that leave no intermediate, or too few survivors to breed a generation, keep
		// their defaults.
		applet.txtElitist.setText("90");
		press(applet.btnReset);
		press(applet.btnSolve);
		applet.txtWeakest.setText("60");
		press(applet.btnReset);
		press(applet.btnSolve);
		// After both rejected ratios have been tried, the fields show the defaults.
		assertEquals("20 30 5 10 10", fields());
	}
}
