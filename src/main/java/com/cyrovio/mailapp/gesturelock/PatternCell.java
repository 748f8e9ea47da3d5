/*
 * An immutable grid coordinate, plus the conversion of a pattern to its digit string.
 */
package com.cyrovio.mailapp.gesturelock;

/**
 * 手势密码九宫格里的一个点：行、列均为 0..2。
 */
public class PatternCell {
	public final int row;
	public final int column;

	public PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/** 手势图案写成点序号的串（行*3+列），如 "0124" */
	public static String patternToString(java.util.List<PatternCell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (PatternCell cell : pattern) {
			// row*3+column gives one digit from 0 to 8 per cell; for example, row 1, column 2
			// gives 5.
			sb.append(cell.row * 3 + cell.column);
		}
		return sb.toString();
	}
}
