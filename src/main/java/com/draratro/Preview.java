package com.draratro;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview surface that hands each preview frame to DrawOnTop, which draws on top of it.
 * Frames are copied only while mDrawOnTop is set and mFinished is false.
 */
class Preview extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    Camera mCamera;
    SurfaceHolder mHolder;
    DrawOnTop mDrawOnTop;
    boolean mFinished;

    Preview(Context context, DrawOnTop drawOnTop) { //Construtor

        super(context);
        mDrawOnTop = drawOnTop;
        mFinished = false;
        surfaceView=(SurfaceView)findViewById(R.id.surface_camera);

        // Instale uma SurfaceHolder.Callback para que eu saiba quando o
        // a superfície é criada ou destruída.
        mHolder = getHolder();
        mHolder.addCallback(this);

        //A superfície é preenchida pela câmera.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    //método responsável para liberação as recursos da camera e preview
    private void releaseCameraAndPreview() {

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Opens the camera only when none is held. The preview callback is registered again on every
     * surface creation and replaces the earlier one.
     */
    public void surfaceCreated(SurfaceHolder holder) {

        //try -  Trecho de código que vamos "tentar" executar
        //se alguma  Exceção ocorrer, executemos o CATCH
        // a recreated surface copies frames again
        mFinished = false;
        try {
            // Quando a superfície é criada, nós pedimos a câmera começar
            //a mostrar o preview para a mostrar na superfície.

            //abre a camera apenas se ela ainda não foi aberta

            if(mCamera == null){

                releaseCameraAndPreview();
                mCamera = Camera.open(); //inicializar a camera

                //Define a superfície onde o preview da câmera será exibido
                mCamera.setPreviewDisplay(holder);

            }

            mCamera.setPreviewCallback(new Camera.PreviewCallback() {

                //Uso do onPreviewFrame - que é o método callback para receber as informações captadas
                //pela câmera que serão processadas pela nossa aplicação.

                public void onPreviewFrame(byte[] data, Camera camera) {

                    //se o objeto de desenho existe e a captura não terminou,
                    //copia o quadro e pede para redesenhar
                    if ((mDrawOnTop != null) && (!mFinished)) {
                        //Na primeira imagem, configura o tamanho da Preview e os buffers
                        if (mDrawOnTop.mBitmap == null) {
                            // Escolhe o tamanho de preview com a maior largura suportada
                            Camera.Parameters params = camera.getParameters();
                            // This block runs only on the first frame, while mDrawOnTop.mBitmap is
                            // still null. It sizes the bitmap, the RGB array and the YUV buffer
                            // from the chosen preview size.
                            List<Camera.Size> sizes = params.getSupportedPreviewSizes();

                            // With an empty list the current preview size is kept. Otherwise only
                            // the widest size is used, and on equal widths the first one seen
                            // wins. For example, 640x480, 1280x720 and 1280x960 give 1280x720.
                            if (sizes.size() != 0) {
                                Camera.Size cs = sizes.get(0);
                                int highestValue = 0;
                                for (int i = 0; i != sizes.size(); i++) {
                                    int value = sizes.get(i).width;
                                    if (value > highestValue) {
                                        highestValue = value;
                                        cs = sizes.get(i);
                                    }
                                }
                                params.setPreviewSize(cs.width, cs.height);
                            }
                            // nós conseguimos o preview o tamanho da imagem
                            mDrawOnTop.mImageWidth = params.getPreviewSize().width;
                            mDrawOnTop.mImageHeight = params.getPreviewSize().height;
                            // Inicialize o objeto bitmap (imagem mutável)
                            mDrawOnTop.mBitmap = Bitmap.createBitmap(mDrawOnTop.mImageWidth, mDrawOnTop.mImageHeight, Bitmap.Config.RGB_565);
                            // Inicialize a matriz RGB
                            mDrawOnTop.mRGBData = new int[mDrawOnTop.mImageWidth * mDrawOnTop.mImageHeight];
                            // Inicialize a matriz YUV
                            mDrawOnTop.mYUVData = new byte[data.length];
                            // Atualize o parâmetro alterado para a câmera
                            camera.setParameters(params);
                            //Método para iniciar a camera
                            try {
                                camera.setPreviewDisplay(mHolder);
                            }catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The preview restarts so the new size takes effect. From now on
                            // mBitmap is non-null, so this setup does not repeat.
                            camera.startPreview();
                        }

                        // Copie a matriz de bytes fornecida em nosso buffer
                        System.arraycopy(data, 0, mDrawOnTop.mYUVData, 0, data.length);
                        // Ligar o OnDraw() callback para fazer o seu trabalho
                        mDrawOnTop.invalidate();
                    }
                }
            });
            //O catch executa após ocorrer alguma Exception
        } catch (IOException | RuntimeException ioe) {
            // A camera in use or missing fails here too; what was opened is released and cleared
            // so the next surfaceCreated opens it again.
            releaseCameraAndPreview();
        }
    }

    //método utilizado após destruir a superfície da pre visualiação
    public void surfaceDestroyed(SurfaceHolder holder) {

        try{
            // Set first so that frames arriving during teardown are no longer copied;
            // surfaceCreated sets it back to false.
            mFinished = true;
            // The callback is cleared before release so no frame reaches a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        catch(Exception err){
            // Every exception is only printed. This includes the one thrown when mCamera is null.
            err.printStackTrace();
        }
    }

    /**
     * Applies the same widest-width rule as the first frame, then a focus mode, then starts the
     * preview.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // agora que a pré-visualização da superfície foi criada e está definida, nós podemos
        // preencher a superfície

        try{
            // Escolhe o tamanho de preview com a maior largura suportada
            Camera.Parameters params = mCamera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();

            if (sizes.size() != 0) {
                Camera.Size cs = sizes.get(0);
                int highestValue = 0;
                for (int i = 0; i != sizes.size(); i++) {
                    int value = sizes.get(i).width;
                    if (value > highestValue) {
                        highestValue = value;
                        cs = sizes.get(i);
                    }
                }
                params.setPreviewSize(cs.width, cs.height);
            }
            // The focus step is limited to API 14 and above, where "continuous-picture" exists.
            if (Build.VERSION.SDK_INT >= 14) {
                setFocusMode (params);
            }
            mCamera.setParameters(params);
            mCamera.startPreview();
        }

        catch(Exception err){
            err.printStackTrace();
        }
    }

    /**
     * Tries the modes in this order of preference. If none is supported, the focus mode stays as
     * it was.
     */
    private void setFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains ("continuous-picture")) {
            parameters.setFocusMode ("continuous-picture");
        } else if (focusModes.contains ("continuous-video")) {
            parameters.setFocusMode ("continuous-video");
        } else if (focusModes.contains ("edof")) {
            parameters.setFocusMode ("edof");
        } else if (focusModes.contains ("macro")) {
            parameters.setFocusMode ("macro");
        } else if (focusModes.contains ("auto")) {
            parameters.setFocusMode ("auto");
        } else if (focusModes.contains ("fixed")) {
            parameters.setFocusMode ("fixed");
        }
    }
}
