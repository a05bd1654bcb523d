package quaveTia;

import org.junit.Test;

public class TSPIndividualTest {

	@Test
	public void crossOverGivesTwoToursEvenWhenAnEqualCutWrapsAtTheLastCity() {
		// With 3 cities each half draws the equal cut at the last index once in 9 calls.
		TSPIndividual.setDistance(new int[3][3]);
		for (int i = 0; i < 200; ++i) {
			for (Individual offspring: new TSPIndividual().crossOver(new TSPIndividual())) {
				TSPAppletTest.assertTour(3, ((TSPIndividual)offspring).getPath());
			}
		}
	}
}
