/* Plain stand-in for the JMSL music framework: a dialog with one text field per simple read/write bean property. */
package com.softsynth.jmsl.util;

import java.awt.*;
import java.awt.event.*;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class BeanEditor extends Dialog {
	Object bean;
	BooleanListener listener;
	Vector props = new Vector(), fields = new Vector();

	public BeanEditor(Frame owner, String title, Object bean, boolean modal) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
		this(owner, title, bean, modal, null);
	}

	public BeanEditor(Frame owner, String title, Object bean, boolean modal, BooleanListener l) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException {
		super(owner, title == null ? bean.getClass().getName() : title, modal);
		this.bean = bean;
		listener = l;
		Panel p = new Panel(new GridLayout(0, 2));
		for (Object o : SimpleXMLSaver.props(bean)) {
			PropertyDescriptor d = (PropertyDescriptor) o;
			Class t = d.getPropertyType();
			if (!(t == String.class || MethodType.methodType(t).unwrap().returnType().isPrimitive())) continue;
			TextField f = new TextField(String.valueOf(d.getReadMethod().invoke(bean)), 20);
			props.addElement(d);
			fields.addElement(f);
			p.add(new Label(d.getName()));
			p.add(f);
		}
		Button ok = new Button("OK"), cancel = new Button("Cancel");
		ok.addActionListener(e -> close(true));
		cancel.addActionListener(e -> close(false));
		addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { close(false); } });
		Panel b = new Panel();
		b.add(ok);
		b.add(cancel);
		add("Center", p);
		add("South", b);
		pack();
	}

	/** OK writes the fields back (unparsable ones are skipped); an owner that was never shown goes with the editor. */
	void close(boolean ok) {
		for (int i = 0; ok && i < props.size(); i++) {
			PropertyDescriptor d = (PropertyDescriptor) props.elementAt(i);
			String s = ((TextField) fields.elementAt(i)).getText();
			Class t = d.getPropertyType();
			try {
				Object v = t == String.class ? s : t == char.class || t == Character.class ? (Object) s.charAt(0)
					: MethodType.methodType(t).wrap().returnType().getMethod("valueOf", String.class).invoke(null, s.trim());
				d.getWriteMethod().invoke(bean, v);
			} catch (Exception e) {
				System.err.println("BeanEditor: " + d.getName() + ": " + e);
			}
		}
		dispose();
		if (!getOwner().isVisible()) getOwner().dispose();
		if (listener != null) listener.booleanSelected(this, ok);
	}
}
