package lorvidex.mekamultivis.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Minimalny fałszywy {@link BlockAndTintGetter} oparty na {@link StructureModel}.
 * Używany do renderowania bloków struktury przez {@code BlockRenderDispatcher#renderBatched}.
 *
 * Oświetlenie jest stałe (pełna jasność, widoczne niebo). Cieniowanie kierunkowe
 * (dół/góra/boki) zwraca {@link #getShade(Direction, boolean)}.
 */
public class FakeStructureLevel implements BlockAndTintGetter {

	private final StructureModel model;
	/**
	 * Unbounded by default: every block of the model is visible.
	 */
	private int minY = Integer.MIN_VALUE;
	private int maxY = Integer.MAX_VALUE;

	public FakeStructureLevel(StructureModel model) {
		this.model = model;
	}

	/** Ogranicza widoczne bloki do warstw pionowych [minY, maxY]; poza nimi zwraca powietrze. */
	public void setLayerRange(int minY, int maxY) {
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		// Air outside the range makes faces next to a cut layer count as exposed during rendering.
		if (pos.getY() > maxY || pos.getY() < minY) {
			return Blocks.AIR.defaultBlockState();
		}
		BlockState state = model.blocks().get(pos);
		return state != null ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return null; // falszywy swiat nie ma block entity
	}

	@Override
	public float getShade(Direction direction, boolean shade) {
		// Without shading, every face keeps full brightness.
		if (!shade) return 1.0F;
		return switch (direction) {
			case DOWN -> 0.5F;
			case UP -> 1.0F;
			case NORTH, SOUTH -> 0.8F;
			case WEST, EAST -> 0.6F;
		};
	}

	@Override
	public LevelLightEngine getLightEngine() {
		// stale oswietlenie zwracaja getBrightness/getRawBrightness bezposrednio;
		// silnik nie jest uzywany — ale sygnatura wymaga implementacji.
		throw new UnsupportedOperationException("FakeStructureLevel has no light engine");
	}

	@Override
	public int getBrightness(LightLayer type, BlockPos pos) {
		return 15; // pełna jasność sky i block
	}

	@Override
	public int getRawBrightness(BlockPos pos, int darken) {
		return 15;
	}

	@Override
	public boolean canSeeSky(BlockPos pos) {
		return true;
	}

	@Override
	public int getBlockTint(BlockPos pos, ColorResolver color) {
		// kolor biomu w punkcie zerowym biezacego swiata klienta; bez swiata kolor bialy
		var level = Minecraft.getInstance().level;
		if (level != null) {
			var biome = level.getBiome(BlockPos.ZERO).value();
			return color.getColor(biome, pos.getX(), pos.getZ());
		}
		return 0xFFFFFF;
	}

	@Override
	public int getHeight() {
		// With a minimum of 0, this reports a height of 384.
		return 256 + 128; // standardowa wysokosc świata Minecraft (dimension height)
	}

	@Override
	public int getMinBuildHeight() {
		return 0;
	}
}
