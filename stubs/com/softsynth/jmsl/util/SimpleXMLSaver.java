/* Plain stand-in for the JMSL music framework: writes a bean's read/write properties as XML elements under a root tag. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.DimensionNameSpace;
import java.beans.*;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.*;

public class SimpleXMLSaver {
	Object bean;
	String tag;

	public SimpleXMLSaver(Object bean, String rootTag) {
		this.bean = bean;
		tag = rootTag;
	}

	/** The bean's properties that have both a getter and a setter. */
	static Vector props(Object bean) {
		Vector v = new Vector();
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors())
				if (p.getReadMethod() != null && p.getWriteMethod() != null) v.addElement(p);
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		}
		return v;
	}

	static String esc(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Arrays and collections as one <item> per element, maps as <entry key=..>, other objects as a nested element
	 * with their own properties (a dimension name space also with one <dimension> per dimension). */
	void writeValue(PrintWriter out, String name, Object v, String ind) {
		if (v != null && (v.getClass().isArray() || v instanceof Collection || v instanceof Map)) {
			out.println(ind + "<" + name + ">");
			if (v instanceof Map) {
				for (Object e : ((Map) v).entrySet()) out.println(ind + "\t<entry key=\"" + esc(((Map.Entry) e).getKey()) + "\">" + esc(((Map.Entry) e).getValue()) + "</entry>");
			} else {
				Collection c = v instanceof Collection ? (Collection) v : new ArrayList();
				if (v.getClass().isArray()) for (int i = 0; i < Array.getLength(v); i++) c.add(Array.get(v, i));
				for (Object o : c) writeValue(out, "item", o, ind + "\t");
			}
			out.println(ind + "</" + name + ">");
		} else if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character || v instanceof Enum)
			out.println(ind + "<" + name + ">" + (v == null ? "" : esc(v)) + "</" + name + ">");
		else {
			out.println(ind + "<" + name + " class=\"" + v.getClass().getName() + "\">");
			writeProps(out, v, ind + "\t");
			if (v instanceof DimensionNameSpace) {
				DimensionNameSpace d = (DimensionNameSpace) v;
				for (int i = 0; i < d.dimension(); i++)
					out.println(ind + "\t<dimension index=\"" + i + "\" low=\"" + d.getLowLimit(i) + "\" high=\"" + d.getHighLimit(i) + "\" default=\"" + d.getDefault(i) + "\">" + esc(d.getDimensionName(i)) + "</dimension>");
			}
			out.println(ind + "</" + name + ">");
		}
	}

	void writeProps(PrintWriter out, Object b, String ind) {
		for (Object o : props(b)) {
			PropertyDescriptor p = (PropertyDescriptor) o;
			try {
				writeValue(out, p.getName(), p.getReadMethod().invoke(b), ind);
			} catch (Exception e) {
				// a getter that fails is left out
			}
		}
	}

	public void writeXML(PrintWriter out) {
		out.println("<" + tag + " class=\"" + bean.getClass().getName() + "\">");
		writeProps(out, bean, "\t");
		out.println("</" + tag + ">");
		out.flush();
	}
}
