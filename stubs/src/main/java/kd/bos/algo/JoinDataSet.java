/*
 * Stand-in for the host platform's join of two data sets. A left join keeps each left row once
 * per matching right row, or once with nulls for the right fields when none matches.
 */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JoinDataSet {

	private final DataSet left;
	private final DataSet right;
	private final List<String[]> keys = new ArrayList<>();
	private String[] leftFields;
	private String[] rightFields;

	JoinDataSet(DataSet left, DataSet right) {
		this.left = left;
		this.right = right;
	}

	public JoinDataSet on(String leftField, String rightField) {
		keys.add(new String[] { leftField, rightField });
		return this;
	}

	public JoinDataSet select(String[] leftFields, String[] rightFields) {
		this.leftFields = leftFields;
		this.rightFields = rightFields;
		return this;
	}

	public DataSet finish() {
		RowMeta leftMeta = left.getRowMeta();
		RowMeta rightMeta = right.getRowMeta();
		List<Field> fields = new ArrayList<>();
		for (String name : leftFields) {
			fields.add(leftMeta.getFields()[leftMeta.getFieldIndex(name)]);
		}
		for (String name : rightFields) {
			fields.add(rightMeta.getFields()[rightMeta.getFieldIndex(name)]);
		}
		List<Object[]> rightRows = right.remainingRows();
		List<Object[]> rows = new ArrayList<>();
		for (Object[] leftRow : left.remainingRows()) {
			boolean matched = false;
			for (Object[] rightRow : rightRows) {
				if (keys.stream().allMatch(key -> Objects.equals(leftRow[leftMeta.getFieldIndex(key[0])],
						rightRow[rightMeta.getFieldIndex(key[1])]))) {
					rows.add(joinRow(leftRow, rightRow));
					matched = true;
				}
			}
			if (!matched) {
				rows.add(joinRow(leftRow, null));
			}
		}
		return new DataSet(new RowMeta(fields.toArray(new Field[0])), rows);
	}

	private Object[] joinRow(Object[] leftRow, Object[] rightRow) {
		Object[] row = new Object[leftFields.length + rightFields.length];
		for (int i = 0; i < leftFields.length; i++) {
			row[i] = leftRow[left.getRowMeta().getFieldIndex(leftFields[i])];
		}
		for (int i = 0; i < rightFields.length; i++) {
			row[leftFields.length + i] = rightRow == null ? null
					: rightRow[right.getRowMeta().getFieldIndex(rightFields[i])];
		}
		return row;
	}
}
