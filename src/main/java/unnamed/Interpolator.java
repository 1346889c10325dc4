package unnamed;

/**
 * Abstraction representing an interpolator based on a set of data points.
 *
 */
public abstract class Interpolator
{
  /**
     * Computes an interpolated value for a given point <code>x</code>,
     * using a designated column.
     *
     * @param x
     *            point for which to evaluate the interpolation
     * @param column
     *            column to be used for computation
     * @return interpolated value
     */
    public abstract double evaluate (double x, int column);
    
    /**
     * Computes interpolated values for a given point <code>x</code> for all
     * columns.
     *
     * @param x
     *            point for which to evaluate the interpolation
     * @param values
     *            vector that is filled by the interpolated values for the
     *            corresponding columns
     */
    public abstract void evaluateAll (double x, double[] values);
    
  /**
   * Computes interpolated values for a given point <code>x</code> for all
   * columns.
   *
   * @param x
   *            point for which to evaluate the interpolation
   * @param values
   *            vector that is filled by the interpolated values for the
   *            corresponding columns
   */
  public abstract void evaluateFloats (double x, float[] values);
    
    /**
     * Computes the derivative of this interpolator with respect to its variable
     * at a given point <code>x</code>,
     * using a designated column.
     *
     * @param x
     *            point for which to evaluate the interpolation
     * @param column
     *            column to be used for computation
     * @return derivative value
     */
    public abstract double derivative (double x, int column);
    
    /**
     * Computes the derivatives of this interpolator with respect to its
     * variable at a given point <code>x</code> for all
     * columns.
     *
     * @param x
     *            point for which to evaluate the interpolation
     * @param derivatives
     *            vector that is filled by the derivative values for the
     *            corresponding columns
     */
    public abstract void derivativeAll (double x, double[] derivatives);
    
  /**
   * Returns the points this interpolator was built on.
   *
   * @return the data points
   */
  public abstract double[] getCoefficients ();
    
    /**
     * Creates an interpolator of the given type. A single data point always
     * gives a constant interpolator (type 2).
     *
     * @param type
     *            type of interpolation
     * @param points
     *            data points
     * @param values
     *            values for each data point
     * @return interpolator
     */
    public static Interpolator create (
        int type, double[] points, double[][] values)
    {
  // A single point forces the constant case, whatever type was requested. Note that type 1 and any
  // other value besides 0 and 2 fall through to the polynomial case.
  if (points.length==1) type = 2;
        switch (type) {
            case 0:
                return new LinearInterpolator (points, values);
          case 2:
              // Only the first point and its value row are used.
              return new ScalarInterpolator (points[0], values[0]);
            default:
                return new PolynomialInterpolator (points, values);
        }
    }
 /**
     * Creates an interpolator working on intervals.
     *
     * @param marks
     *            interval marks
     * @param points
     *            data points
     * @param values
     *            values for each data point
     * @return interpolator
     */
    public static Interpolator createIntervals (
        int[] marks, double[] points, double[][] values)
    {
         return new IntervalInterpolator (marks, points, values);   
    }
  
  /**
   * Returns the same values for every x, with a zero derivative everywhere.
   */
  public static class ScalarInterpolator extends Interpolator
    {
      public double constant;
      public double[] values;
      
    public ScalarInterpolator(double x, double[] values)
        {
      constant = x;
      this.values = values;
        }
        
        /**
         * Computes an interpolated value for a given point <code>x</code>,
         * using a designated column.
         *
         * @param x
         *            point for which to evaluate the interpolation
         * @param column
         *            column to be used for computation
         * @return interpolated value
         */
        public double evaluate (double x, int column)
        {
            return values[column];
        }
        
        /**
         * Computes interpolated values for a given point <code>x</code> for all
         * columns.
         *
         * @param x
         *            point for which to evaluate the interpolation
         * @param values
         *            vector that is filled by the interpolated values for the
         *            corresponding columns
         */
        public void evaluateAll (double x, double[] values)
        {
            // Copies this.values.length entries, so the output array must be at least that long;
            // otherwise arraycopy throws.
            System.arraycopy (this.values, 0, values, 0, this.values.length);
        }
        
        /**
         * Computes the derivative of this interpolator with respect to its variable
         * at a given point <code>x</code>,
         * using a designated column.
         *
         * @param x
         *            point for which to evaluate the interpolation
         * @param column
         *            column to be used for computation
         * @return derivative value
         */
        public double derivative (double x, int column)
        {
            return 0.0;
        }
        
        /**
         * Computes the derivatives of this interpolator with respect to its
         * variable at a given point <code>x</code> for all
         * columns.
         *
         * @param x
         *            point for which to evaluate the interpolation
         * @param derivatives
         *            vector that is filled by the derivative values for the
         *            corresponding columns
         */
        public void derivativeAll (double x, double[] derivatives)
        {
      // Zeroes only as many slots as there are columns. Any longer tail of the array is left
      // untouched.
      for (int i=0; i<values.length; i++) derivatives[i]=0.0;
        }
        
    public void evaluateFloats (double x, float[] values)
    {
      for (int i=0; i<this.values.length; i++) values[i] = (float)this.values[i];
    }
    public double[] getCoefficients ()
    {
      // Returns the single point the interpolator was built on, wrapped in a new array so that
      // callers cannot change the field.
      return new double[]{constant};
    }
    }
}
