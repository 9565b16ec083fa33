// Stand-in for Blaze3D's MeshData: the built vertices, each x, y, z, red, green, blue, alpha, u, v, overlay u, v, light u, v.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<float[]> vertices) {
}
