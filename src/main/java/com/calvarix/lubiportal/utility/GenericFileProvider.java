/*
 * Inherits all behavior from AndroidX FileProvider, declaring no members of its own.
 */
package com.calvarix.lubiportal.utility;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
