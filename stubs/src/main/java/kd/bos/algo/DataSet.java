/*
 * Stand-in for the host platform's data set: rows read once, in order.
 */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DataSet {

	private final RowMeta rowMeta;
	private final List<Object[]> rows;
	private int next = 0;

	DataSet(RowMeta rowMeta, List<Object[]> rows) {
		this.rowMeta = rowMeta;
		this.rows = rows;
	}

	public RowMeta getRowMeta() {
		return rowMeta;
	}

	public boolean hasNext() {
		return next < rows.size();
	}

	public Row next() {
		return new Row(rowMeta, rows.get(next++));
	}

	public void close() {
		next = rows.size();
	}

	public JoinDataSet leftJoin(DataSet right) {
		return new JoinDataSet(this, right);
	}

	/**
	 * 按字段升序排序（null 在前），相同的行保持原顺序
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public DataSet orderBy(String[] fieldNames) {
		Comparator<Object[]> order = (a, b) -> 0;
		for (String fieldName : fieldNames) {
			int index = rowMeta.getFieldIndex(fieldName);
			order = order.thenComparing(row -> (Comparable) row[index],
					Comparator.nullsFirst(Comparator.naturalOrder()));
		}
		List<Object[]> sorted = new ArrayList<>(rows.subList(next, rows.size()));
		sorted.sort(order);
		return new DataSet(rowMeta, sorted);
	}

	List<Object[]> remainingRows() {
		return rows.subList(next, rows.size());
	}
}
