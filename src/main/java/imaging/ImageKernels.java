package imaging;

import java.awt.image.ByteLookupTable;
import java.awt.image.Kernel;
import java.awt.image.LookupOp;

/**
 * Image operations : contrast tables and blur kernels.
 */
public class ImageKernels {
	/**
	 * Maps each level v to mid + (v - mid) * contrast, clamped to 0..255, with mid = 256 / divisor.
	 * One table only, so the colour bands change and alpha is kept.
	 */
	public static LookupOp createContrastOp(float contrast, int divisor) {
		// With divisor 2, mid is 128 and contrast 0.5 maps 255 to 192 and 0 to 64.
		int mid = 256 / divisor;
		byte[] table = new byte[256];
		for (int v = 0; v < 256; v++)
			table[v] = (byte)Math.max(0, Math.min(255, Math.round(mid + (v - mid) * contrast)));
		
		// The offset is 0, so each level indexes the table directly.
		return new LookupOp(new ByteLookupTable(0, table), null);
	}
	/** (2r+1) x 1 kernel, every weight 1/(2r+1) */
	public static Kernel horizontalBlurKernel(int radius) {
		return new Kernel(2 * radius + 1, 1, line(2 * radius + 1, 1));
	}
	/** 1 x (2r+1) kernel, every weight 1/(2r+1) */
	public static Kernel verticalBlurKernel(int radius) {
		return new Kernel(1, 2 * radius + 1, line(2 * radius + 1, 1));
	}
	/** (2r+1) x (2r+1) kernel, weight 1/(2r+1) on its main diagonal */
	public static Kernel diagonalBlurKernel(int radius) {
		int n = 2 * radius + 1;
		return new Kernel(n, n, line(n, n + 1));
	}
	/** n weights of 1/n, each step cells apart */
	static float[] line(int n, int step) {
		// line(n, n + 1) walks the diagonal of an n x n grid. For n = 3 the array has 9 cells with
		// weights at 0, 4 and 8.
		float[] data = new float[(n - 1) * step + 1];
		for (int i = 0; i < n; i++)
			data[i * step] = 1f / n;
		return data;
	}
}
