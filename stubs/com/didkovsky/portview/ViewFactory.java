/* Plain stand-in for the PortView widget library: makes widgets. */
package com.didkovsky.portview;

public interface ViewFactory {
	PVButton createButton(String text);
	PVLabel createLabel(String text);
	PVTextField createTextField(String text);
}
