/*
 * Stand-in for the host platform's row layout of a data set.
 */
package kd.bos.algo;

import java.util.stream.Stream;

public class RowMeta {

	private final Field[] fields;

	public RowMeta(Field[] fields) {
		this.fields = fields;
	}

	public Field[] getFields() {
		return fields;
	}

	public String[] getFieldNames() {
		return Stream.of(fields).map(Field::getName).toArray(String[]::new);
	}

	public int getFieldIndex(String name) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No field " + name);
	}
}
