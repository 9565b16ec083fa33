package lorvidex.mekamultivis.client.jei;

import giselle.jei_mekanism_multiblocks.client.gui.ButtonWidget;

import net.minecraft.network.chat.Component;

/**
 * A JEMM {@link ButtonWidget} sized by its caller to fit JEMM's 9-pixel header row, in the space of
 * the header toggles it replaces.
 */
class CompactButtonWidget extends ButtonWidget {

    CompactButtonWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
}
