/*
 * Declares an empty final class with no members.
 */
package com.evsalia.filepicker;

final public class FilePickerResources {
}
