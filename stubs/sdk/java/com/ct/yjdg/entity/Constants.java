// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.entity.Constants): the SDK's
// caches of the package types and instructions last fetched.
package com.ct.yjdg.entity;

import java.util.List;

public class Constants {

	public static List<Ptype> ptypes;

	public static List<?> instructions;
}
