package br.com.galrivik.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class WebUtil {

	/**
	 * Endereço público da máquina, como o devolve o serviço de eco de IP da propriedade
	 * ip.publico.url; null quando o serviço não responde.
	 */
	public static String getIpPublico() {
		try (InputStream entrada = new URL(System.getProperty("ip.publico.url", "http://127.0.0.1:8089/")).openStream()) {
			return new String(entrada.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Primeiro endereço IPv4 de uma interface de rede ativa que não seja a de loopback.
	 */
	public static String getIpLocalMaquina() throws IOException {
		for (NetworkInterface interfaceRede : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			if (interfaceRede.isUp() && !interfaceRede.isLoopback()) {
				for (InetAddress endereco : Collections.list(interfaceRede.getInetAddresses())) {
					if (endereco instanceof Inet4Address) {
						return endereco.getHostAddress();
					}
				}
			}
		}
		return InetAddress.getLocalHost().getHostAddress();
	}

	/**
	 * MAC da interface que tem o endereço dado, como 02-FC-00-00-00-01; null quando não há.
	 */
	public static String getMacAddress(String ip) throws IOException {
		NetworkInterface interfaceRede = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
		byte[] mac = interfaceRede == null ? null : interfaceRede.getHardwareAddress();
		if (mac == null) {
			return null;
		}
		String[] partes = new String[mac.length];
		for (int i = 0; i < mac.length; i++) {
			partes[i] = String.format("%02X", mac[i]);
		}
		return String.join("-", partes);
	}

	public static String getNomeMaquinaLocal() throws IOException {
		return InetAddress.getLocalHost().getHostName();
	}

}
