/*
 * Armor-slot on/off flags kept in HisokaConfig.armorParts; each one defaults to true.
 */
package com.dalrofen.hisokateammates.client.config;

public class ArmorPartsConfig {
    public boolean helmet = true;
    public boolean chestplate = true;
    public boolean leggings = true;
    public boolean boots = true;
}
