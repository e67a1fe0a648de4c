/*
 * Checks NBR6123WindLoading against hand-worked numbers for one 10-floor, 30 x 20 m building with
 * V0 = 40 and S3 = 1.0. The tests run calculate() and compare its velocity, pressure, floor
 * heights, ratios and floor forces with values computed from the formulas. They also check that
 * buildingOption decides whether H or dz is taken as given, and that floor shear sums from the top
 * floor down into the base value Fs.
 */
package com.nordenex.woolitebra.business;

import com.nordenex.woolitebra.model.Project;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** One building worked out by hand from the formulas and tables of NBR6123WindLoading. */
public class NBR6123WindLoadingTest {

    /**
     * With buildingOption 0, H = 30 is taken as given and dz becomes 30 / 10 = 3.0. With option 1,
     * dz = 3.2 is kept and H becomes 10 x 3.2 = 32.
     */
    private static Project building(int buildingOption) {
        Project project = new Project();
        project.setS3(1.0);
        project.setV0(40.0);
        project.setN(10);
        project.setL(30.0);
        project.setD(20.0);
        project.setBuildingOption(buildingOption);
        project.setH(30.0);
        project.setDz(3.2);
        project.setDamp(1.0);
        project.setFx(0.5);
        project.setFy(0.4);
        project.setKx(1.2);
        project.setKy(1.6);
        return project;
    }

    @Test
    public void velocityPressureAndFloorHeightsFromTotalHeight() {
        NBR6123WindLoading loading = new NBR6123WindLoading(building(0));
        loading.calculate();
        // 600 s: Fr = 0.69, b = 1.00 and p = 0.150 for category II
        assertEquals(1.0 * 1.0 * 0.69 * 40.0, loading.Vp, 1e-9);
        // 27.6 squared is 761.76, and 0.613 x 761.76 / 1000 gives about 0.46696.
        assertEquals(0.613 * 27.6 * 27.6 / 1000, loading.q0, 1e-12);
        assertEquals(3.0, loading.getmProject().getDz(), 1e-12);
        // Floor heights start at 0 and step by dz, so ten floors give 0 to 27 and the roof at 30
        // is not listed.
        assertArrayEquals(new double[]{0, 3, 6, 9, 12, 15, 18, 21, 24, 27}, loading.z_floor, 1e-9);
        assertArrayEquals(new double[]{1.00, 1.00}, loading.b, 1e-12);
        assertArrayEquals(new double[]{0.150, 0.150}, loading.p, 1e-12);
        // Index 0 is wind along X and index 1 along Y, so each ratio swaps D and L between the two
        // directions.
        assertArrayEquals(new double[]{20.0 / 30.0, 30.0 / 20.0}, loading.BWR, 1e-12);
        assertArrayEquals(new double[]{30.0 / 20.0, 30.0 / 30.0}, loading.BAR, 1e-12);
        // Vr = Vp / (1800 f), which gives 27.6 / 900 ≈ 0.0307 along X with fx = 0.5 and 27.6 / 720
        // ≈ 0.0383 along Y with fy = 0.4.
        assertArrayEquals(new double[]{27.6 / (1800 * 0.5), 27.6 / (1800 * 0.4)}, loading.Vr, 1e-12);
        // mean force on the lowest floor, wind along X on the face D x dz, at mid-floor height 1.5 m
        assertEquals(loading.q0 * loading.Cas[0] * 20.0 * 3.0 * Math.pow(0.15, 0.3), loading.FloorFm[0][0], 1e-9);
    }

    @Test
    public void floorToFloorHeightGivesTheTotalHeight() {
        NBR6123WindLoading loading = new NBR6123WindLoading(building(1));
        // 10 floors x 3.2 m gives 32 m; the constructor alone derives this, without calculate().
        assertEquals(32.0, loading.getmProject().getH(), 1e-9);
        assertEquals(3.2, loading.getmProject().getDz(), 1e-12);
    }

    @Test
    public void shearAccumulatesFromTheTopFloorDown() {
        NBR6123WindLoading loading = new NBR6123WindLoading(building(0));
        loading.calculate();
        for (int direction = 0; direction < 2; direction++) {
            // The top floor's cumulative force equals its own floor force. Each lower FloorFc adds
            // that floor's FloorFs to the value of the floor above, and Fs is the floor-0 total
            // divided by 1000.
            assertEquals(loading.FloorFs[9][direction], loading.FloorFc[9][direction], 1e-12);
            for (int floor = 8; floor >= 0; floor--) {
                assertEquals(loading.FloorFs[floor][direction] + loading.FloorFc[floor + 1][direction],
                        loading.FloorFc[floor][direction], 1e-9);
            }
            assertEquals(loading.FloorFc[0][direction] / 1000, loading.Fs[direction], 1e-9);
        }
    }
}
