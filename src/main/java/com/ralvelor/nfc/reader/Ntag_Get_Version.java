/*
 * Parses the reply to an NFC tag's version query into per-field bytes and matches it against known
 * reference replies to pick a product. Each constant below is built from a fixed 8-byte reply;
 * Get_Product compares this instance with them in order through equals and returns the Prod entry
 * of the first match, with Unknown as the fallback. Prod stores one size number per product, which
 * getMemsize returns.
 */
package com.ralvelor.nfc.reader;

public class Ntag_Get_Version {

	private byte vendor_ID;
	private byte product_type;
	private byte product_subtype;
	private byte major_product_version;
	private byte minor_product_version;
	private byte storage_size;
	private byte protocol_type;

	/**
	 * Product kinds returned by Get_Product; each carries the number passed to its constructor,
	 * e.g. NTAG_I2C_2k_Plus holds 1912 while NTAG_I2C_2k holds 1904.
	 */
	public enum Prod {
		NTAG_I2C_1k(888),
		NTAG_I2C_2k(1904),
		NTAG_I2C_1k_T(888),
		NTAG_I2C_2k_T(1904),
		NTAG_I2C_1k_V(888),
		NTAG_I2C_2k_V(1904),
		NTAG_I2C_1k_Plus(888),
		NTAG_I2C_2k_Plus(1912),
		Unknown(0),
		MTAG_I2C_1k(720),
		MTAG_I2C_2k(1440);
		
		private int mem_size;
		
		Prod(int memSize) {
			mem_size = memSize;
		}
		
		public int getMemsize(){
			return mem_size;
		}
	}
	
	public static final Ntag_Get_Version NTAG_I2C_1k = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x13, 0x03});
	public static final Ntag_Get_Version NTAG_I2C_2k = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x15, 0x03});
	
	/**
	 * The _V and _T constants hold the same bytes as the plain 1k and 2k ones, so they are equal
	 * to them.
	 */
	public static final Ntag_Get_Version NTAG_I2C_1k_V = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x13, 0x03});
	public static final Ntag_Get_Version NTAG_I2C_2k_V = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x15, 0x03});
	
	public static final Ntag_Get_Version NTAG_I2C_1k_T = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x13, 0x03});
	public static final Ntag_Get_Version NTAG_I2C_2k_T = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x15, 0x03});
	
	public static final Ntag_Get_Version NTAG_I2C_1k_Plus = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x02, 0x13, 0x03});
	public static final Ntag_Get_Version NTAG_I2C_2k_Plus = new Ntag_Get_Version(new byte[] {0x00, 0x04, 0x04, 0x05, 0x02, 0x02, 0x15, 0x03});
	
	/**
	 * These four constants are built from identical arrays, so all four are equal to each other.
	 */
	public static final Ntag_Get_Version MTAG_I2C_1k = new Ntag_Get_Version(new byte[8]);
	public static final Ntag_Get_Version MTAG_I2C_2k = new Ntag_Get_Version(new byte[8]);
	
	public static final Ntag_Get_Version TNPI_6230 = new Ntag_Get_Version(new byte[8]);
	public static final Ntag_Get_Version TNPI_3230 = new Ntag_Get_Version(new byte[8]);
	

	public Prod Get_Product(){
		// Order matters because several constants are equal: for the 1k reply, the NTAG_I2C_1k
		// branch matches first, and the _T and _V branches are never reached with a different
		// result.
		if(equals(NTAG_I2C_1k))
			return Prod.NTAG_I2C_1k;
		else if (equals(NTAG_I2C_2k))
			return Prod.NTAG_I2C_2k;
		else if (equals(NTAG_I2C_1k_T))
			return Prod.NTAG_I2C_1k;
		else if (equals(NTAG_I2C_2k_T))
			return Prod.NTAG_I2C_2k;
		else if (equals(NTAG_I2C_1k_V))
			return Prod.NTAG_I2C_1k;
		else if (equals(NTAG_I2C_2k_V))
			return Prod.NTAG_I2C_2k;
		else if (equals(NTAG_I2C_1k_Plus))
			return Prod.NTAG_I2C_1k_Plus;
		else if (equals(NTAG_I2C_2k_Plus))
			return Prod.NTAG_I2C_2k_Plus;
		else if (equals(MTAG_I2C_1k))
			return Prod.MTAG_I2C_1k;
		else if (equals(MTAG_I2C_2k))
			return Prod.MTAG_I2C_2k;
		else
			return Prod.Unknown;
	}
	//Start of array is 1
	public Ntag_Get_Version(byte[] response){
		// Index 0 of the reply is skipped and indexes 1 to 7 are read, so the array needs at least
		// 8 bytes or an ArrayIndexOutOfBoundsException is thrown.
		this.vendor_ID = response[1];
		this.product_type = response[2];
		this.product_subtype = response[3];
		this.major_product_version = response[4];
		this.minor_product_version = response[5];
		this.storage_size = response[6];
		this.protocol_type = response[7];
	}
	
	
	public boolean equals(Object obj) {
		if (obj == this) return true;
	    // A null argument throws NullPointerException here, since getClass is called on it.
	    if (obj.getClass() != getClass()) {
	            return false;
	        }
	    Ntag_Get_Version g=(Ntag_Get_Version)obj;
        // Equality compares six fields; protocol_type plays no part, so replies that differ only
        // in the last byte are equal.
        return g.vendor_ID==vendor_ID && g.product_type==product_type &&
        		g.product_subtype==product_subtype && g.major_product_version==major_product_version
        		&& g.minor_product_version==minor_product_version && g.storage_size==storage_size;
	}

	public byte getVendor_ID() {
		return vendor_ID;
	}

	public byte getProduct_type() {
		return product_type;
	}

	public byte getProduct_subtype() {
		return product_subtype;
	}

	public byte getMajor_product_version() {
		return major_product_version;
	}

	public byte getMinor_product_version() {
		return minor_product_version;
	}

	public byte getStorage_size() {
		return storage_size;
	}

	public byte getProtocol_type() {
		return protocol_type;
	}

}
