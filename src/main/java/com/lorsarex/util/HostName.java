/*
 * Returns the name the JDK resolves for the local host, throwing UnknownHostException when it
 * cannot.
 */
package com.lorsarex.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostName 
{
	public static String getHostName() throws UnknownHostException
	{
		InetAddress inetAdd = InetAddress.getLocalHost();
		return inetAdd.getHostName();
	}
}
