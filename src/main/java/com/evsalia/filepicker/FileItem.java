/*
 * Holds one list entry's name, path and FileType, orders entries by name ignoring case, and gives
 * an icon where a set override wins over the type's default.
 */
package com.evsalia.filepicker;

import java.util.Locale;

public class FileItem implements Comparable {

	private String name;
	private String path;
	private FileType type;
	private Integer iconResId;

	public FileItem(String name, String path, FileType type) {
		this.name = name;
		this.path = path;
		this.type = type;
	}

	public int compareByName(FileItem other) {

		// Both names are lowercased with Locale.ENGLISH, so the order does not depend on the
		// device locale. For example, "Zeta" against "alpha" compares "zeta" to "alpha" and gives
		// a positive result, which puts alpha first.
		if (this.name != null) {
			return this.name.toLowerCase(Locale.ENGLISH).compareTo(other.getName().toLowerCase(Locale.ENGLISH));
		} else {
			throw new IllegalArgumentException();
		}
	}

	public FileType getType() {
		return type;
	}

	public void setIconResId(Integer iconId) {
		this.iconResId = iconId;
	}

	public String getName() {
		return name;
	}
	
	public String getTypeLabel() {
		return type.getLabel();
	}

	@Override
	public int compareTo(Object other) {
		return this.compareByName((FileItem) other);
	}

	public String getPath() {
		return path;
	}

	public int getIconResId() {
		return iconResId != null ? iconResId : type.getIconResId();
	}

}
