/*
 * Checks the mean, the sample variance with divisor n − 1 (5 / 3 for 1 to 4), and the variants
 * that skip zero entries.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyStatsTest {

	@Test
	public void meanAndVarianceWithAndWithoutMissingEntries() {
		MyStats stats = new MyStats();
		assertEquals(2.5, stats.getMean(new double[] { 1, 2, 3, 4 }), 1e-12);
		assertEquals(5.0 / 3, stats.getVariance(new double[] { 1, 2, 3, 4 }), 1e-12);
		assertEquals(Math.sqrt(5.0 / 3), stats.getStandardDeviation(new double[] { 1, 2, 3, 4 }), 1e-12);
		// zeros stand for the missing entries
		double[] withMissing = { 2, 0, 4, 0, 6 };
		// The 2 matches the two zeros, so 2, 4, 6 give mean 4 and variance (4 + 0 + 4) / 2.
		assertEquals(4.0, stats.getMean(withMissing, 2), 1e-12);
		assertEquals(4.0, stats.getVariance(withMissing, 2), 1e-12);
	}
}
