package com.mirorix.game.config;

/**
 * 空占位类
 */
public class Placeholder
{
}
