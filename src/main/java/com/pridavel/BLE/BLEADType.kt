/*
 * Gives names to the one-byte advertising data type codes and maps a code back to its name. A
 * companion map, filled once from every entry, serves the lookups. The byte overload masks the
 * byte to unsigned before the integer lookup, and a code with no entry comes back as Invalid.
 */
package com.pridavel.BLE

import java.util.HashMap

enum class BLEADType(internal var code: Int) {
    Invalid(0x00),
    Flags(0x01),
    Incomplete_List_of_16_bit_Service_Class_UUIDs(0x02),
    Complete_List_of_16_bit_Service_Class_UUIDs(0x03),
    Incomplete_List_of_32_bit_Service_Class_UUIDs(0x04),
    Complete_List_of_32_bit_Service_Class_UUIDs(0x05),
    Incomplete_List_of_128_bit_Service_Class_UUIDs(0x06),
    Complete_List_of_128_bit_Service_Class_UUIDs(0x07),
    Shortened_Local_Name(0x08),
    Complete_Local_Name(0x09),
    Tx_Power_Level(0x0A),
    Class_of_Device(0x0D),
    /**
     * Several entries share a code (0x0E, 0x0F, 0x10, 0x16), and only the later entry of each pair
     * can come out of a code lookup.
     */
    Simple_Pairing_Hash_C(0x0E),
    Simple_Pairing_Hash_C_192(0x0E),
    Simple_Pairing_Randomizer_R(0x0F),
    Simple_Pairing_Randomizer_R_192(0x0F),
    Device_ID(0x10),
    Security_Manager_TK_Value(0x10),
    Security_Manager_Out_of_Band_Flags(0x11),
    Slave_Connection_Interval_Range(0x12),
    List_of_16_bit_Service_Solicitation_UUIDs(0x14),
    List_of_128_bit_Service_Solicitation_UUIDs(0x15),
    Service_Data(0x16),
    Service_Data___16_bit_UUID(0x16),
    Public_Target_Address(0x17),
    Random_Target_Address(0x18),
    Appearance(0x19),
    Advertising_Interval(0x1A),
    LE_Bluetooth_Device_Address(0x1B),
    LE_Role(0x1C),
    Simple_Pairing_Hash_C_256(0x1D),
    Simple_Pairing_Randomizer_R_256(0x1E),
    List_of_32_bit_Service_Solicitation_UUIDs(0x1F),
    Service_Data___32_bit_UUID(0x20),
    Service_Data___128_bit_UUID(0x21),
    LE_Secure_Connections_Confirmation_Value(0x22),
    LE_Secure_Connections_Random_Value(0x23),
    URI(0x24),
    Indoor_Positioning(0x25),
    Transport_Discovery_Data(0x26),
    LE_Supported_Features(0x27),
    Channel_Map_Update_Indication(0x28),
    PB_ADV(0x29),
    Mesh_Message(0x2A),
    Mesh_Beacon(0x2B),
    Synchroniation_Profile_3D_Information_Data(0x3D),
    Manufacturer_Specific_Data(0xFF);

    companion object {
        private val map: HashMap<Int, BLEADType> = HashMap()

        /**
         * The map is filled in declaration order, so a repeated code keeps the last entry: 0x10
         * maps to Security_Manager_TK_Value, not Device_ID.
         */
        init {
            for (type in values()) {
                map[type.code] = type
            }
        }

        /**
         * A code with no entry, such as 0x0B or 0x13, gives Invalid rather than null, so callers
         * always get a non-null type.
         */
        fun valueOf(code: Int): BLEADType {
            return map[code] ?: Invalid
        }

        /**
         * The byte is read as unsigned, so 0xFF finds Manufacturer_Specific_Data.
         */
        fun valueOf(code: Byte): BLEADType {
            return valueOf(code.toInt() and 0xFF)
        }
    }
}
