/*
 * Plain holder for MQTT server connection details; every field is a string, port included.
 */
package com.cn21.entity;

/**
 * push服务器返回的MQTT服务器信息；password是用21cn_secretkey XXTEA加密后的十六进制串
 */
public class MqttInfoEntity {
	public String host;
	public String port;
	public String protocol;
	public String userName;
	public String password;
}
