// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.entity.Ptype): a type of flow
// package that the service offers.
package com.ct.yjdg.entity;

public class Ptype {

	private final int type_id;

	public Ptype(int type_id) {
		this.type_id = type_id;
	}

	public int getType_id() {
		return type_id;
	}
}
