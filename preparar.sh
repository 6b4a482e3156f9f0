#!/usr/bin/env bash
# Prepara esta máquina (Debian, como root) para o sistema e os testes: MariaDB com o banco e o
# usuário que o servidor.xml e o BackUp usam, o servidor.xml em /opt/GalriVik/conf, Xvfb e o
# servidor FTP de teste (pyftpdlib). Os testes usam o banco galrivik_teste e o usuário teste_user. Pode rodar mais de uma vez.
set -e
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q mariadb-server mariadb-client xvfb python3-pyftpdlib
service mariadb status >/dev/null || service mariadb start
mysql -e "CREATE DATABASE IF NOT EXISTS galrivik; CREATE DATABASE IF NOT EXISTS galrivik_teste;
	CREATE USER IF NOT EXISTS 'velejar_user'@'localhost' IDENTIFIED BY 'CHANGE_ME';
	CREATE USER IF NOT EXISTS 'teste_user'@'localhost' IDENTIFIED BY 'senha_teste';
	GRANT ALL ON galrivik.* TO 'velejar_user'@'localhost'; GRANT ALL ON galrivik_teste.* TO 'teste_user'@'localhost';"
mkdir -p /opt/GalriVik/conf
[ -f /opt/GalriVik/conf/servidor.xml ] || cp conf/servidor.xml /opt/GalriVik/conf/servidor.xml
