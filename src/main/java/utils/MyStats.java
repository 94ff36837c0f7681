/*
 * Computes descriptive statistics over int and double arrays: means, sample variance, standard
 * deviation, standard error, a confidence half-width, Pearson correlation, quartile midpoints and
 * an in-place sort. The methods build on one another: standard error divides standard deviation,
 * which is the square root of variance, and variance is computed around getMean. The overloads
 * that take a missing count subtract that count from their divisors. The class keeps no state, so
 * its methods can be called in any order.
 */
package utils;

public class MyStats {

    public double getPearsonCorrelation(double[] scores1, double[] scores2) 
    {
        // Arrays of unequal length print a message and return the sentinel -999999999 instead of
        // throwing. Callers must check for this value, since a real correlation lies between -1
        // and 1.
        if(scores1.length == scores2.length)
        {
            double result = 0;
            double mean1 = getMean(scores1);
            double mean2 = getMean(scores2);

            double s1 = 0;

            double denom1 = 0;
            double denom2 = 0;

            for (int i = 0; i < scores1.length; i++) 
            {
                s1 += (scores1[i] - mean1) * (scores2[i] - mean2);
                denom1 += Math.pow(scores1[i] - mean1, 2);
                denom2 += Math.pow(scores2[i] - mean2, 2);
            }
            // Divides the covariance sum by the square root of the product of both
            // squared-deviation sums. For {1,2,3} and {2,4,6} this is 4 / sqrt(2 * 8) = 1. A
            // constant array makes the denominator zero, and 0/0 gives NaN.
            result = s1 / Math.sqrt(denom1 * denom2);
            return result;
        }
        else
        {
            System.out.println("arrays of different sizes!");
            return -999999999;
        }
    }

    /**
     * Same computation as the double overload. Each int is promoted to double when the mean is
     * subtracted, so no integer division occurs.
     */
    public double getPearsonCorrelation(int[] scores1, int[] scores2) 
    {
        if(scores1.length == scores2.length)
        {
            double result = 0;
            double mean1 = getMean(scores1);
            double mean2 = getMean(scores2);

            double s1 = 0;

            double denom1 = 0;
            double denom2 = 0;

            for (int i = 0; i < scores1.length; i++) 
            {
                s1 += (scores1[i] - mean1) * (scores2[i] - mean2);
                denom1 += Math.pow(scores1[i] - mean1, 2);
                denom2 += Math.pow(scores2[i] - mean2, 2);
            }
            result = s1 / Math.sqrt(denom1 * denom2);
            return result;
        }
        else
        {
            System.out.println("arrays of different sizes!");
            return -999999999;
        }
    }

    public double getMean(int[] array)
    {
        double sum = 0;
        for(int i = 0; i < array.length; i++)
            sum += array[i];

        // An empty array divides 0.0 by 0, which gives NaN rather than an exception.
        sum /= array.length;

        return sum;
    }

    public double getMean(double[] array)
    {
        double sum = 0;
        for(int i = 0; i < array.length; i++)
        {
            sum += array[i];
        }

        sum /= array.length;

        return sum;
    }

    /**
     * Every entry is summed, but the divisor is the length minus missing, so {2,0,4} with missing
     * 1 gives 6/2 = 3. A missing value equal to the length divides by zero.
     */
    public double getMean(double[] array, double missing)
    {
        double sum = 0;
        for(int i = 0; i < array.length; i++)
        {
            sum += array[i];
        }

        sum /= (array.length - missing);

        return sum;
    }

    public double getSumation(int[] array)
    {
        double sum = 0;
        for(int i = 0; i < array.length; i++)
            sum += array[i];

        return sum;
    }

    public double getVariance(double[] array)
    {
        double mean = getMean(array);
        double result = 0;
        for(int i = 0; i < array.length; i++)
        {
            result += Math.pow(array[i] - mean, 2);
        }
        // Divides by n - 1 to give the sample variance, so {1,2,3} gives (1+0+1)/2 = 1. A
        // one-element array divides 0 by 0 and yields NaN.
        result /= (array.length - 1);
        return result;
    }

    public double getVariance(double[] array, double missing)
    {
        double mean = getMean(array, missing);
        double result = 0;
        for(int i = 0; i < array.length; i++)
        {
            // Entries exactly equal to zero are left out of the squared-deviation sum. The divisor
            // drops by missing as well as by one.
            if(array[i] != 0)
                result += Math.pow(array[i] - mean, 2);
        }
        result /= (array.length - 1 - missing);
        return result;
    }

    public double getVariance(int[] array)
    {
        double mean = getMean(array);
        double result = 0;
        for(int i = 0; i < array.length; i++)
        {
            result += Math.pow(array[i] - mean, 2);
        }
        result /= (array.length - 1);
        return result;
    }

    /**
     * Multiplies the standard error by confVal, so the caller supplies the multiplier. A standard
     * deviation of 2 over 4 entries with confVal 1.96 gives 2/2 * 1.96 = 1.96.
     */
    public double getConfidenceInterval(double[] array, double confVal)
    {
        double conf = 0;
        double sd = getStandardDeviation(array);
        double sqrt = Math.sqrt(array.length);
        conf = (sd / sqrt);
        conf *= confVal;
        return conf;
    }

    /**
     * Takes a variance that is already computed, unlike the array overloads, which compute it
     * first.
     */
    public double getStandardDeviation(double var)
    {
        return Math.sqrt(var);
    }

    public double getStandardDeviation(int[] array)
    {
        return Math.sqrt(getVariance(array));
    }

    public double getStandardDeviation(double[] array)
    {
        return Math.sqrt(getVariance(array));
    }

    public double getStandardDeviation(double[] array, double missing)
    {
        return Math.sqrt(getVariance(array, missing));
    }

    public double getStandardError(int[] array)
    {
        double sd = getStandardDeviation(array);
        double sqrt = Math.sqrt(array.length);
        return (sd / sqrt);
    }

    public double getStandardError(double[] array)
    {
        double sd = getStandardDeviation(array);
        double sqrt = Math.sqrt(array.length);
        return (sd / sqrt);
    }

    public double getStandardError(double[] array, double missing)
    {
        double sd = getStandardDeviation(array, missing);
        // The sample size shrinks by missing, matching the divisor used for the mean and the
        // variance.
        double sqrt = Math.sqrt(array.length - missing);
        return (sd / sqrt);
    }

    public double[] getQuartiles(double[] array)
    {
        double[] result = new double[3];
        // Values are read by position, so the result gives quartiles only if the array is already
        // sorted. For 8 entries, midPoint is 3, so the median averages indices 3 and 4. lowerPoint
        // is 1, so the lower value averages indices 1 and 2, and upperPoint is 5, so the upper
        // value averages indices 5 and 6. Arrays with fewer than 3 entries index past an end and
        // throw.
        int midPoint = (array.length / 2) - 1;
        result[1] = (array[midPoint] + array[midPoint + 1]) / 2;

        int lowerPoint = midPoint / 2;
        result[0] = (array[lowerPoint] + array[lowerPoint + 1]) / 2;

        int upperPoint = midPoint + lowerPoint + 1;
        result[2] = (array[upperPoint] + array[upperPoint + 1]) / 2;

        return result;
    }

    /**
     * For each i, every later element that belongs before slot i is swapped into it, so after pass
     * i that slot holds its final value. The given array itself is reordered, and the same
     * reference is returned.
     */
    public double[] sortArray(double[] array, boolean ascending)
    {
        // simple in-place exchange sort, O(n2)
        for(int i = 0; i < array.length; i++)
        {
            for(int x = i+1; x < array.length; x++)
            {
                if(ascending)
                {
                    // sort in order of least to greatest
                    if(array[i] > array[x])
                    {
                        // array[x] < array[i]
                        double temp = array[i];
                        array[i] = array[x];
                        array[x] = temp;
                    }
                }
                else
                {
                    // sort in order of greatest to least
                    if(array[i] < array[x])
                    {
                        // array[x] > array[i]
                        double temp = array[i];
                        array[i] = array[x];
                        array[x] = temp;
                    }
                }
            }
        }

        return array;
    }

}
