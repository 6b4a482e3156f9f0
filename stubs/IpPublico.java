// Stand-in (não é o serviço real): o serviço de eco de IP público que WebUtil.getIpPublico consulta.
// Servidor HTTP em 127.0.0.1 que responde a cada pedido com o endereço de quem pediu.
// Uso: java stubs/IpPublico.java [porta]   (porta 8089 quando omitida, a mesma da propriedade ip.publico.url padrão)
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpPublico {

	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servidor.createContext("/", troca -> {
			byte[] resposta = troca.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(200, resposta.length);
			try (OutputStream saida = troca.getResponseBody()) {
				saida.write(resposta);
			}
		});
		servidor.start();
	}

}
